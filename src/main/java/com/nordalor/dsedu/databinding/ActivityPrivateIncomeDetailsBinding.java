/*
 * Holds final references to the views of the private income details screen and the static ways to
 * obtain them. These are by inflating R.layout.activity_private_income_details, optionally into a
 * parent, or by binding a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call into
 * ViewDataBinding. A concrete subclass supplies the views through the protected constructor, which
 * assigns each field once.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;

public abstract class ActivityPrivateIncomeDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recylcerview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvCashout;

  /**
   * tvIncome1 through tvIncome5 are five separate fields, not an array. Code that fills them must
   * name each one.
   */
  @NonNull
  public final TextView tvIncome1;

  @NonNull
  public final TextView tvIncome2;

  @NonNull
  public final TextView tvIncome3;

  @NonNull
  public final TextView tvIncome4;

  @NonNull
  public final TextView tvIncome5;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalText;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Parameters follow the alphabetical field order. Ten of the fifteen views are TextViews, so a
   * subclass that swaps two of them still compiles but points fields at the wrong views.
   * _localFieldCount sizes the base class's observed-field tracking.
   */
  protected ActivityPrivateIncomeDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llIncome, LoadingView loadingview,
      RecyclerView recylcerview, RelativeLayout rlTitleBar, TextView tvCashout, TextView tvIncome1,
      TextView tvIncome2, TextView tvIncome3, TextView tvIncome4, TextView tvIncome5,
      TextView tvText, TextView tvTotal, TextView tvTotalText, ImageView viewBack,
      TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIncome = llIncome;
    this.loadingview = loadingview;
    this.recylcerview = recylcerview;
    this.rlTitleBar = rlTitleBar;
    this.tvCashout = tvCashout;
    this.tvIncome1 = tvIncome1;
    this.tvIncome2 = tvIncome2;
    this.tvIncome3 = tvIncome3;
    this.tvIncome4 = tvIncome4;
    this.tvIncome5 = tvIncome5;
    this.tvText = tvText;
    this.tvTotal = tvTotal;
    this.tvTotalText = tvTotalText;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityPrivateIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and ends in the same inflateInternal call as the other overloads.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil.getDefaultComponent</code>
   */
  @Deprecated
  @NonNull
  public static ActivityPrivateIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the root gets no parent layout parameters, and the caller must
    // attach it.
    return ViewDataBinding.<ActivityPrivateIncomeDetailsBinding>inflateInternal(inflater, R.layout.activity_private_income_details, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPrivateIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil.getDefaultComponent</code>
   */
  @Deprecated
  @NonNull
  public static ActivityPrivateIncomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only lends layout parameters. With true, the tree is added to
    // root as well.
    return ViewDataBinding.<ActivityPrivateIncomeDetailsBinding>inflateInternal(inflater, R.layout.activity_private_income_details, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPrivateIncomeDetailsBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil.getDefaultComponent</code>
   */
  @Deprecated
  @NonNull
  public static ActivityPrivateIncomeDetailsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding to create. The cast assumes the view really
    // came from this layout.
    return (ActivityPrivateIncomeDetailsBinding)bind(bindingComponent, view, R.layout.activity_private_income_details);
  }
}
