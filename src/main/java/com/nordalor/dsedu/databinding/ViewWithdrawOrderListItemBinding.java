/*
 * Inflates the withdraw-order list item layout, or attaches to a view already inflated from it,
 * and returns its binding. Each overload without a component passes DataBindingUtil's default
 * component. Both inflate paths end in ViewDataBinding.inflateInternal with this layout id, and
 * bind hands the existing view to ViewDataBinding's static bind.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_withdraw_order_list_item.
 */
public abstract class ViewWithdrawOrderListItemBinding extends ViewDataBinding {
  /**
   * Receives the binding component, the root view and the count of observed local fields; the
   * implementing class passes 0 for that count.
   */
  protected ViewWithdrawOrderListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewWithdrawOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWithdrawOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true; in that case the new view is
    // also added to it.
    return ViewDataBinding.<ViewWithdrawOrderListItemBinding>inflateInternal(inflater, R.layout.view_withdraw_order_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewWithdrawOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWithdrawOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new root gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<ViewWithdrawOrderListItemBinding>inflateInternal(inflater, R.layout.view_withdraw_order_list_item, null, false, component);
  }

  public static ViewWithdrawOrderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewWithdrawOrderListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, since the binding returned is
    // chosen by the layout id.
    return (ViewWithdrawOrderListItemBinding)bind(component, view, R.layout.view_withdraw_order_list_item);
  }
}
