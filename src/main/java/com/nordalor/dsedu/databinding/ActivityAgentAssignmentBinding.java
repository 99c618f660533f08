/*
 * Declares the abstract view binding for the activity_agent_assignment layout, holding final
 * references to its TabLayout and ViewPager2. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_agent_assignment, and every bind overload
 * ends in ViewDataBinding.bind with the same id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass builds the instance and passes the
 * views up through the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_agent_assignment; the subclass sets each field once.
 */
public abstract class ActivityAgentAssignmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * The views must already be found and cast by the caller; they are stored as given, with no null
   * check here.
   */
  protected ActivityAgentAssignmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabs, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityAgentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component argument, the default component set on DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAgentAssignmentBinding>inflateInternal(inflater, R.layout.activity_agent_assignment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAgentAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAgentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view comes back detached and its XML
    // layout parameters are not applied until it is added to a container.
    return ViewDataBinding.<ActivityAgentAssignmentBinding>inflateInternal(inflater, R.layout.activity_agent_assignment, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityAgentAssignmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAgentAssignmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAgentAssignmentBinding)bind(component, view, R.layout.activity_agent_assignment);
  }
}
