/*
 * Gives callers typed access to the credit list row's creditBean variable and creates the binding
 * by inflating R.layout.view_credit_list_item or by attaching to a view already inflated from it.
 * The row exposes no views with ids, so the constructor takes only the base arguments. The
 * overloads without a component use DataBindingUtil's default component and forward to those that
 * take one.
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
import com.nordalor.dsedu.module.record.model.CreditBean;

/**
 * Typed view references for R.layout.view_credit_list_item.
 */
public abstract class ViewCreditListItemBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter, so getCreditBean returns null until setCreditBean has
   * been called.
   */
  @Bindable
  protected CreditBean mCreditBean;

  /**
   * No view fields are passed here, because the subclass keeps every bound view in private fields.
   */
  protected ViewCreditListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCreditBean(@Nullable CreditBean creditBean);

  @Nullable
  public CreditBean getCreditBean() {
    return mCreditBean;
  }

  @NonNull
  public static ViewCreditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCreditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the binding's root is the
    // inflated row.
    return ViewDataBinding.<ViewCreditListItemBinding>inflateInternal(inflater, R.layout.view_credit_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCreditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCreditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the inflated root gets no parent layout parameters.
    return ViewDataBinding.<ViewCreditListItemBinding>inflateInternal(inflater, R.layout.view_credit_list_item, null, false, component);
  }

  public static ViewCreditListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCreditListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type holds only when view was inflated from R.layout.view_credit_list_item.
    return (ViewCreditListItemBinding)bind(component, view, R.layout.view_credit_list_item);
  }
}
