/*
 * Typed access to the VIP welfare list item layout. The constructor fills three final view fields:
 * a LinearLayout and two text views. Static inflate and bind methods all go through
 * ViewDataBinding with R.layout.view_vip_welfare_list_item. There are no bindable values, so
 * callers fill the text views themselves through these fields.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_vip_welfare_list_item.
 */
public abstract class ViewVipWelfareListItemBinding extends ViewDataBinding {
  /**
   * Assigned once from the subclass with the view mapped at index 1.
   */
  @NonNull
  public final LinearLayout viewLlVipContent;

  @NonNull
  public final TextView viewTvVipMoney;

  @NonNull
  public final TextView viewTvVipType;

  /**
   * Parameters are positional, with money before type. The subclass follows this order when it
   * passes array indices 3 and 2.
   */
  protected ViewVipWelfareListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout viewLlVipContent, TextView viewTvVipMoney, TextView viewTvVipType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLlVipContent = viewLlVipContent;
    this.viewTvVipMoney = viewTvVipMoney;
    this.viewTvVipType = viewTvVipType;
  }

  @NonNull
  public static ViewVipWelfareListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipWelfareListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVipWelfareListItemBinding>inflateInternal(inflater, R.layout.view_vip_welfare_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVipWelfareListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipWelfareListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return ViewDataBinding.<ViewVipWelfareListItemBinding>inflateInternal(inflater, R.layout.view_vip_welfare_list_item, null, false, component);
  }

  public static ViewVipWelfareListItemBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the cast in the overload below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipWelfareListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewVipWelfareListItemBinding)bind(component, view, R.layout.view_vip_welfare_list_item);
  }
}
