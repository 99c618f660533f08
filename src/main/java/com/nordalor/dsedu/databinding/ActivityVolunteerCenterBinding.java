/*
 * Holds final references to the volunteer center layout's container and tab layout, and offers
 * static factories that return this binding type. The inflate overloads without a component fill
 * in DataBindingUtil's default component. They forward to deprecated component-taking overloads
 * that pass R.layout.activity_volunteer_center to ViewDataBinding.inflateInternal. bind(View)
 * forwards to bind(View, Object), which wraps a root view that already exists.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.widget.tab.CommonTabLayout;

/**
 * Typed view references for R.layout.activity_volunteer_center; the subclass sets each field once.
 */
public abstract class ActivityVolunteerCenterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonTabLayout tablayout;

  /**
   * The subclass passes both views already cast; each is stored once into a final field.
   */
  protected ActivityVolunteerCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, CommonTabLayout tablayout) {
    // The base class receives the local field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tablayout = tablayout;
  }

  @NonNull
  public static ActivityVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so attaching is up to the caller.
    return ViewDataBinding.<ActivityVolunteerCenterBinding>inflateInternal(inflater, R.layout.activity_volunteer_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is detached.
    return ViewDataBinding.<ActivityVolunteerCenterBinding>inflateInternal(inflater, R.layout.activity_volunteer_center, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityVolunteerCenterBinding bind(@NonNull View view) {
    // Uses the default component, consistent with the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVolunteerCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for the root under this layout id and casts it to this type.
    return (ActivityVolunteerCenterBinding)bind(component, view, R.layout.activity_volunteer_center);
  }
}
