/*
 * Holds typed references to the six views of the item_retraining_offline layout, among them an
 * RTextView and several plain TextViews, together with static factories that inflate the layout or
 * attach to a root already inflated from it. Overloads with no component argument forward
 * DataBindingUtil.getDefaultComponent() to their siblings, which pass
 * R.layout.item_retraining_offline to ViewDataBinding so the binding for that layout is returned.
 * All fields are final and assigned only in the constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_retraining_offline.
 */
public abstract class ItemRetrainingOfflineBinding extends ViewDataBinding {
  @NonNull
  public final RTextView rtvOnlineStatus;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final ImageView viewIvLogo;

  @NonNull
  public final TextView viewTvState;

  @NonNull
  public final TextView viewTvTime;

  @NonNull
  public final TextView viewTvTitle;

  /**
   * Parameters are in field-name order; since four are TextView, a subclass that swaps two of them
   * still compiles but binds the wrong views.
   */
  protected ItemRetrainingOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount, RTextView rtvOnlineStatus, TextView tvSignUp, ImageView viewIvLogo, TextView viewTvState, TextView viewTvTime, TextView viewTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtvOnlineStatus = rtvOnlineStatus;
    this.tvSignUp = tvSignUp;
    this.viewIvLogo = viewIvLogo;
    this.viewTvState = viewTvState;
    this.viewTvTime = viewTvTime;
    this.viewTvTitle = viewTvTitle;
  }

  @NonNull
  public static ItemRetrainingOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRetrainingOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false root only provides layout
    // parameters.
    return ViewDataBinding.<ItemRetrainingOfflineBinding>inflateInternal(inflater, R.layout.item_retraining_offline, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRetrainingOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRetrainingOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRetrainingOfflineBinding>inflateInternal(inflater, R.layout.item_retraining_offline, null, false, component);
  }

  public static ItemRetrainingOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRetrainingOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_retraining_offline layout for the cast to hold.
    return (ItemRetrainingOfflineBinding)bind(component, view, R.layout.item_retraining_offline);
  }
}
