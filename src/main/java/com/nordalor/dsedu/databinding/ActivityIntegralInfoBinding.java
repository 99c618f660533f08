/*
 * Gives typed, non-null access to the six widgets of the integral-info layout, among them a
 * CoordinatorLayout, a ViewPager2 and a material TabLayout, together with the static factories
 * that create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_integral_info, and those without a component pass
 * DataBindingUtil.getDefaultComponent(). bind wraps an existing root instead of inflating a new
 * one. A concrete subclass supplies the mapped widgets through the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_integral_info; the subclass sets each field once.
 */
public abstract class ActivityIntegralInfoBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout viewCoordinatorLayout;

  @NonNull
  public final AppCompatImageView viewIntegralHelp;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout viewTabLayout;

  @NonNull
  public final TextView viewTvAgentDetail;

  @NonNull
  public final TextView viewTvMoney;

  /**
   * viewTvAgentDetail and viewTvMoney are both TextViews, so the caller's argument order alone
   * decides which widget each field holds.
   */
  protected ActivityIntegralInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout viewCoordinatorLayout, AppCompatImageView viewIntegralHelp,
      ViewPager2 viewPager, TabLayout viewTabLayout, TextView viewTvAgentDetail,
      TextView viewTvMoney) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCoordinatorLayout = viewCoordinatorLayout;
    this.viewIntegralHelp = viewIntegralHelp;
    this.viewPager = viewPager;
    this.viewTabLayout = viewTabLayout;
    this.viewTvAgentDetail = viewTvAgentDetail;
    this.viewTvMoney = viewTvMoney;
  }

  @NonNull
  public static ActivityIntegralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, keeping the parent and attach flag as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntegralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null parent, the root is added to that parent during
    // inflation.
    return ViewDataBinding.<ActivityIntegralInfoBinding>inflateInternal(inflater, R.layout.activity_integral_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntegralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntegralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters are not resolved and the caller attaches the
    // root.
    return ViewDataBinding.<ActivityIntegralInfoBinding>inflateInternal(inflater, R.layout.activity_integral_info, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityIntegralInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntegralInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding the base bind builds; the cast narrows it to this type.
    return (ActivityIntegralInfoBinding)bind(component, view, R.layout.activity_integral_info);
  }
}
