/*
 * Exposes the views of the volunteer application success layout as final fields and offers inflate
 * and bind factories for R.layout.activity_volunteer_apply_success. There are no bindable
 * variables, so once created the object serves only to reach its views. The constructor is
 * protected, so a subclass must look the views up and pass each one in.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityVolunteerApplySuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RTextView tvApplyMore;

  @NonNull
  public final RTextView tvDetails;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Stores each view argument in its field without checks. The fields are marked NonNull, so the
   * subclass must pass views actually found in the layout.
   */
  protected ActivityVolunteerApplySuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivImg, RelativeLayout rlTitleBar, RTextView tvApplyMore,
      RTextView tvDetails, TextView tvText, TextView tvText2, ImageView viewBack,
      TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.rlTitleBar = rlTitleBar;
    this.tvApplyMore = tvApplyMore;
    this.tvDetails = tvDetails;
    this.tvText = tvText;
    this.tvText2 = tvText2;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  /**
   * Passes the parent and the attach flag through to the overload below, using the default
   * component.
   */
  @NonNull
  public static ActivityVolunteerApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null component supplies custom binding adapters; inflateInternal ties the new binding to
   * the fixed layout id.
   */
  @NonNull
  @Deprecated
  public static ActivityVolunteerApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVolunteerApplySuccessBinding>inflateInternal(inflater, R.layout.activity_volunteer_apply_success, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout attributes take effect only once the caller adds it to a
   * container.
   */
  @NonNull
  public static ActivityVolunteerApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVolunteerApplySuccessBinding>inflateInternal(inflater, R.layout.activity_volunteer_apply_success, null, false, component);
  }

  /**
   * Wraps an already inflated tree; the cast in the overload below assumes the view came from
   * activity_volunteer_apply_success.
   */
  public static ActivityVolunteerApplySuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVolunteerApplySuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVolunteerApplySuccessBinding)bind(component, view, R.layout.activity_volunteer_apply_success);
  }
}
