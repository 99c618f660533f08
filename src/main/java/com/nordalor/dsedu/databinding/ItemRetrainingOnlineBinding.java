/*
 * Holds typed references to the four TextViews of layout item_retraining_online, and offers static
 * entry points that either inflate that layout or wrap a view already inflated from it. The
 * inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to their
 * component-taking versions, which call ViewDataBinding.inflateInternal with the layout id. bind
 * does the same through ViewDataBinding.bind. ItemRetrainingOnlineBindingImpl hands the located
 * views to the protected constructor.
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

/**
 * Typed view references for R.layout.item_retraining_online.
 */
public abstract class ItemRetrainingOnlineBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once in the constructor, so it always points at the
   * view found in this inflated tree.
   */
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its observed-field
   * slots; ItemRetrainingOnlineBindingImpl passes 0.
   */
  protected ItemRetrainingOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPrice, TextView tvSignUp, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrice = tvPrice;
    this.tvSignUp = tvSignUp;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * root supplies layout parameters for the new view; with attachToRoot false the caller must add
   * the returned root view to a parent itself.
   */
  @NonNull
  public static ItemRetrainingOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRetrainingOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRetrainingOnlineBinding>inflateInternal(inflater, R.layout.item_retraining_online, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRetrainingOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRetrainingOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag give a detached view with no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemRetrainingOnlineBinding>inflateInternal(inflater, R.layout.item_retraining_online, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_retraining_online instead of inflating a new one,
   * supplying the default component as the inflate overloads do.
   */
  public static ItemRetrainingOnlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRetrainingOnlineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRetrainingOnlineBinding)bind(component, view, R.layout.item_retraining_online);
  }
}
