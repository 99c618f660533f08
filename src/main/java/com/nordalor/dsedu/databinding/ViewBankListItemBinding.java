/*
 * Declares the two variables of R.layout.view_bank_list_item, a BankCardItem and an isSelect flag,
 * and no view fields. The setters are abstract and left to a subclass, while the getters read the
 * protected fields directly. The static factories inflate the layout or wrap an existing view of
 * it, all through ViewDataBinding with the same layout id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BankCardItem;

/**
 * Typed view references for R.layout.view_bank_list_item.
 */
public abstract class ViewBankListItemBinding extends ViewDataBinding {
  @Bindable
  protected BankCardItem mBankCardItem;

  /**
   * A primitive, so it reads false before setIsSelect is first called.
   */
  @Bindable
  protected boolean mIsSelect;

  /**
   * No view fields are passed, so callers reach the views only through getRoot().
   */
  protected ViewBankListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setBankCardItem(@Nullable BankCardItem bankCardItem);

  @Nullable
  public BankCardItem getBankCardItem() {
    return mBankCardItem;
  }

  public abstract void setIsSelect(boolean isSelect);

  public boolean getIsSelect() {
    return mIsSelect;
  }

  @NonNull
  public static ViewBankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBankListItemBinding>inflateInternal(inflater, R.layout.view_bank_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBankListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBankListItemBinding>inflateInternal(inflater, R.layout.view_bank_list_item, null, false, component);
  }

  public static ViewBankListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBankListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from view_bank_list_item.
    return (ViewBankListItemBinding)bind(component, view, R.layout.view_bank_list_item);
  }
}
