/*
 * Holds typed references to the seven views of the item_private_income layout, six text views and
 * one plain View, together with static factories that inflate the layout or attach to an inflated
 * root. The overloads lacking a component argument pass DataBindingUtil.getDefaultComponent() on
 * to their siblings, and those siblings give R.layout.item_private_income to ViewDataBinding so
 * the binding for that layout comes back. The fields are final and set only in the constructor.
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
 * Typed view references for R.layout.item_private_income.
 */
public abstract class ItemPrivateIncomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeType;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final View viewLine;

  /**
   * The six TextView parameters share one type, so passing them in the wrong order compiles and
   * puts text in the wrong views; the order here is by field name.
   */
  protected ItemPrivateIncomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvId, TextView tvIncome, TextView tvIncomeType, TextView tvServiceType, TextView tvTime, TextView tvUser, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvId = tvId;
    this.tvIncome = tvIncome;
    this.tvIncomeType = tvIncomeType;
    this.tvServiceType = tvServiceType;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemPrivateIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrivateIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view joins root; when false root only lends layout
    // parameters.
    return ViewDataBinding.<ItemPrivateIncomeBinding>inflateInternal(inflater, R.layout.item_private_income, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrivateIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrivateIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPrivateIncomeBinding>inflateInternal(inflater, R.layout.item_private_income, null, false, component);
  }

  public static ItemPrivateIncomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrivateIncomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_private_income layout.
    return (ItemPrivateIncomeBinding)bind(component, view, R.layout.item_private_income);
  }
}
