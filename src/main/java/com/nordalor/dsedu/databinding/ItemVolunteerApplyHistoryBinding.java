/*
 * Holds typed references to a cover RImageView, a button RTextView and four TextViews of layout
 * item_volunteer_apply_history, and offers static factories to inflate it or wrap an existing
 * view. Overloads without a component argument use DataBindingUtil.getDefaultComponent() and
 * delegate to the component-taking ones. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_volunteer_apply_history.
 * ItemVolunteerApplyHistoryBindingImpl delivers the six views to the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_volunteer_apply_history.
 */
public abstract class ItemVolunteerApplyHistoryBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned once, to views already located in the inflated tree.
   */
  @NonNull
  public final RImageView rivCoverImg;

  @NonNull
  public final RTextView rtvBtn;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * ViewDataBinding uses _localFieldCount to size its observed-field slots;
   * ItemVolunteerApplyHistoryBindingImpl passes 0.
   */
  protected ItemVolunteerApplyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RImageView rivCoverImg, RTextView rtvBtn, TextView tvJob, TextView tvText, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivCoverImg = rivCoverImg;
    this.rtvBtn = rtvBtn;
    this.tvJob = tvJob;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * root supplies layout parameters; attachToRoot chooses between adding the new view to root now
   * or leaving that to the caller.
   */
  @NonNull
  public static ItemVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVolunteerApplyHistoryBinding>inflateInternal(inflater, R.layout.item_volunteer_apply_history, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the returned view is detached and has no layout parameters from a
   * parent.
   */
  @NonNull
  public static ItemVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<ItemVolunteerApplyHistoryBinding>inflateInternal(inflater, R.layout.item_volunteer_apply_history, null, false, component);
  }

  /**
   * For a view already inflated from item_volunteer_apply_history; no new views are created.
   */
  public static ItemVolunteerApplyHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVolunteerApplyHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVolunteerApplyHistoryBinding)bind(component, view, R.layout.item_volunteer_apply_history);
  }
}
