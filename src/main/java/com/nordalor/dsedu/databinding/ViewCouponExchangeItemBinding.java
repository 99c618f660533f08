/*
 * Gives callers typed access to the coupon exchange row's one view with an id and to its
 * couponExchangeItem variable, and creates the binding either by inflating
 * R.layout.view_coupon_exchange_item or by attaching to a view already inflated from that layout.
 * Each inflate or bind overload without a component argument fills in DataBindingUtil's default
 * component and forwards to the overload that takes one. Both paths end in ViewDataBinding's
 * layout-keyed inflateInternal or bind. Writes to the variable go through the abstract setter,
 * which the subclass implements.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponExchangeItem;

/**
 * Typed view references for R.layout.view_coupon_exchange_item; its list (module.integral.fragment.CouponExchangeFragment) is not in the tree yet
 */
public abstract class ViewCouponExchangeItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so it keeps pointing at the same view
   * for the life of the binding.
   */
  @NonNull
  public final TextView viewExchange;

  /**
   * Only the subclass setter writes this, so getCouponExchangeItem returns null until that setter
   * has been called.
   */
  @Bindable
  protected CouponExchangeItem mCouponExchangeItem;

  protected ViewCouponExchangeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewExchange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewExchange = viewExchange;
  }

  public abstract void setCouponExchangeItem(@Nullable CouponExchangeItem couponExchangeItem);

  @Nullable
  public CouponExchangeItem getCouponExchangeItem() {
    return mCouponExchangeItem;
  }

  @NonNull
  public static ViewCouponExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCouponExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the binding's root is the
    // inflated view itself.
    return ViewDataBinding.<ViewCouponExchangeItemBinding>inflateInternal(inflater, R.layout.view_coupon_exchange_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCouponExchangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCouponExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the inflated root gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ViewCouponExchangeItemBinding>inflateInternal(inflater, R.layout.view_coupon_exchange_item, null, false, component);
  }

  public static ViewCouponExchangeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCouponExchangeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the shared bind returns the base binding type, and it holds only
    // when view was inflated from this layout.
    return (ViewCouponExchangeItemBinding)bind(component, view, R.layout.view_coupon_exchange_item);
  }
}
