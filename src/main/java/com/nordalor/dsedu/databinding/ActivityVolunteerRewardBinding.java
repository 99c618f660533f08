/*
 * Exposes the five views of the volunteer reward layout as public final fields. Instances are made
 * either by inflating R.layout.activity_volunteer_reward or by wrapping a root that is already
 * inflated. Each inflate and bind overload without a component argument fetches DataBindingUtil's
 * default component and delegates to the deprecated overload that takes one. That overload calls
 * into ViewDataBinding with this layout id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;

/**
 * Typed view references for R.layout.activity_volunteer_reward; the subclass sets each field once.
 */
public abstract class ActivityVolunteerRewardBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observable fields the subclass tracks, and it is handed straight to ViewDataBinding.
   */
  protected ActivityVolunteerRewardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingView loadingview, RecyclerView recyclerview,
      RelativeLayout rlTitleBar, ImageView viewBack, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingview = loadingview;
    this.recyclerview = recyclerview;
    this.rlTitleBar = rlTitleBar;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params, and the inflated view comes
    // back unattached. A null root is allowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVolunteerRewardBinding>inflateInternal(inflater, R.layout.activity_volunteer_reward, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, which the delegating overload above relies on.
    return ViewDataBinding.<ActivityVolunteerRewardBinding>inflateInternal(inflater, R.layout.activity_volunteer_reward, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityVolunteerRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVolunteerRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to build for the view. The component is
    // forwarded unchanged.
    return (ActivityVolunteerRewardBinding)bind(component, view, R.layout.activity_volunteer_reward);
  }
}
