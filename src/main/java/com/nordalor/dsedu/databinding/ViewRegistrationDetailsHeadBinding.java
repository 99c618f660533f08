/*
 * Holds typed references to six views of the registration details head layout, a CardView among
 * them, plus the bindable ActivityItem, and supplies static factories that inflate the layout or
 * bind a view that is already inflated. Overloads without a component forward DataBindingUtil's
 * default component to the deprecated ones, which call ViewDataBinding's inflateInternal or bind
 * with R.layout.view_registration_details_head. The concrete subclass provides the views and
 * implements setActivityItem, the step that writes the item into the layout.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;

/**
 * Typed view references for R.layout.view_registration_details_head.
 */
public abstract class ViewRegistrationDetailsHeadBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewBtnShare;

  @NonNull
  public final TextView viewBtnSignin;

  @NonNull
  public final CardView viewCvSaveImg;

  @NonNull
  public final ImageView viewIvSaveImg;

  @NonNull
  public final ImageView viewIvSuccess;

  @NonNull
  public final TextView viewTvSaveMsg;

  /**
   * Stays null until setActivityItem runs; getActivityItem returns whatever was last set, null
   * included.
   */
  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * Called only by the concrete subclass with views located through mapBindings; the final fields
   * keep those instances for as long as the binding lives.
   */
  protected ViewRegistrationDetailsHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewBtnShare, TextView viewBtnSignin, CardView viewCvSaveImg, ImageView viewIvSaveImg, ImageView viewIvSuccess, TextView viewTvSaveMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnShare = viewBtnShare;
    this.viewBtnSignin = viewBtnSignin;
    this.viewCvSaveImg = viewCvSaveImg;
    this.viewIvSaveImg = viewIvSaveImg;
    this.viewIvSuccess = viewIvSuccess;
    this.viewTvSaveMsg = viewTvSaveMsg;
  }

  /**
   * The subclass stores the item, marks it dirty and requests a rebind, so the views change on the
   * next binding pass and not inside this call.
   */
  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    return mActivityItem;
  }

  @NonNull
  public static ViewRegistrationDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the root is added to the parent; with false, the parent is used only
    // for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationDetailsHeadBinding>inflateInternal(inflater, R.layout.view_registration_details_head, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRegistrationDetailsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params on the root element are not applied.
    return ViewDataBinding.<ViewRegistrationDetailsHeadBinding>inflateInternal(inflater, R.layout.view_registration_details_head, null, false, component);
  }

  public static ViewRegistrationDetailsHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRegistrationDetailsHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding's bind returns for this layout id.
    return (ViewRegistrationDetailsHeadBinding)bind(component, view, R.layout.view_registration_details_head);
  }
}
