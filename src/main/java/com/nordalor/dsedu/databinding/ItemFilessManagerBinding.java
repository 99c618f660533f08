/*
 * Gathers seven views of the item_filess_manager layout into final fields: six TextViews and one
 * plain View. The class provides inflate overloads for creating the tree and bind overloads for
 * wrapping an existing one. Each pair of overloads forwards the form without a component to the
 * deprecated form with DataBindingUtil.getDefaultComponent(). The deprecated forms pass
 * R.layout.item_filess_manager to ViewDataBinding, which returns the subclass made for that
 * layout.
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
 * Typed view references for R.layout.item_filess_manager.
 */
public abstract class ItemFilessManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Parameters follow alphabetical field order: tvAccount, tvName, tvPhone, tvStatus, tvTime,
   * tvType, then viewLine. Six share the TextView type and can be swapped without a compile error,
   * so subclasses must keep this order.
   */
  protected ItemFilessManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAccount, TextView tvName, TextView tvPhone, TextView tvStatus, TextView tvTime, TextView tvType, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemFilessManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilessManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the new tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemFilessManagerBinding>inflateInternal(inflater, R.layout.item_filess_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilessManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilessManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root is detached and its layout_ attributes are
    // not resolved.
    return ViewDataBinding.<ItemFilessManagerBinding>inflateInternal(inflater, R.layout.item_filess_manager, null, false, component);
  }

  public static ItemFilessManagerBinding bind(@NonNull View view) {
    // Wraps a tree created earlier, which must come from item_filess_manager, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilessManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding type returned for this layout id.
    return (ItemFilessManagerBinding)bind(component, view, R.layout.item_filess_manager);
  }
}
