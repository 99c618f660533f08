/*
 * Declares the two TextView references of the successfully-opened fragment layout and the static
 * entry points that inflate that layout or bind an existing root of it. Each inflate overload
 * reaches inflateInternal with R.layout.fragment_successfully_opened, and each bind overload
 * reaches ViewDataBinding.bind with the same id, so the caller receives the concrete binding under
 * this type.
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
 * Typed view references for R.layout.fragment_successfully_opened; the subclass sets each field once.
 */
public abstract class FragmentSuccessfullyOpenedBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewTvGoAgentCenter;

  @NonNull
  public final TextView viewTvGoRealName;

  protected FragmentSuccessfullyOpenedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewTvGoAgentCenter, TextView viewTvGoRealName) {
    // _localFieldCount is the number of observable fields the subclass watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTvGoAgentCenter = viewTvGoAgentCenter;
    this.viewTvGoRealName = viewTvGoRealName;
  }

  @NonNull
  public static FragmentSuccessfullyOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuccessfullyOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSuccessfullyOpenedBinding>inflateInternal(inflater, R.layout.fragment_successfully_opened, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuccessfullyOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuccessfullyOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot false, so the inflated view is returned unattached and its
    // root layout params are not resolved against a parent.
    return ViewDataBinding.<FragmentSuccessfullyOpenedBinding>inflateInternal(inflater, R.layout.fragment_successfully_opened, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentSuccessfullyOpenedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuccessfullyOpenedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSuccessfullyOpenedBinding)bind(component, view, R.layout.fragment_successfully_opened);
  }
}
