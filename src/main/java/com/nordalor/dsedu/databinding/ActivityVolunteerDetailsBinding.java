/*
 * Holds final references to nine views of the volunteer details layout, among them a cover image,
 * a title bar, a button, an image list and the time, title and address texts. Static factories
 * return this binding type. The inflate overloads without a component use DataBindingUtil's
 * default component. They forward to deprecated overloads that pass
 * R.layout.activity_volunteer_details to ViewDataBinding.inflateInternal. bind(View) forwards to
 * bind(View, Object) for a root view that already exists.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.activity_volunteer_details; the subclass sets each field once.
 */
public abstract class ActivityVolunteerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RImageView ivCoverImg;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RTextView rtvBtn;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final LinearLayout viewLlRegistrationAddress;

  /**
   * Views come from the subclass already cast. The parameter order decides which view lands in
   * which field, so the subclass call must follow it exactly.
   */
  protected ActivityVolunteerDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RImageView ivCoverImg, RelativeLayout rlTitleBar, RTextView rtvBtn,
      RecyclerView rvImgs, TextView tvAddress, TextView tvTime, TextView tvTitle,
      ImageView viewBack, LinearLayout viewLlRegistrationAddress) {
    // The local field count is handed to the base class before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoverImg = ivCoverImg;
    this.rlTitleBar = rlTitleBar;
    this.rtvBtn = rtvBtn;
    this.rvImgs = rvImgs;
    this.tvAddress = tvAddress;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
    this.viewLlRegistrationAddress = viewLlRegistrationAddress;
  }

  @NonNull
  public static ActivityVolunteerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so whether the view is attached is the
    // caller's choice.
    return ViewDataBinding.<ActivityVolunteerDetailsBinding>inflateInternal(inflater, R.layout.activity_volunteer_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVolunteerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached until the caller
    // adds it.
    return ViewDataBinding.<ActivityVolunteerDetailsBinding>inflateInternal(inflater, R.layout.activity_volunteer_details, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityVolunteerDetailsBinding bind(@NonNull View view) {
    // Uses the default component, consistent with the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVolunteerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for the given root under this layout id and casts it to this type.
    return (ActivityVolunteerDetailsBinding)bind(component, view, R.layout.activity_volunteer_details);
  }
}
