/*
 * Declares no view fields and no bindable variable, so a binding of this type only gives access to
 * the root through ViewDataBinding. Overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which call ViewDataBinding's inflateInternal or bind with
 * R.layout.view_parents_xclusive_ourses.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_parents_xclusive_ourses; no screen in the tree uses it yet
 */
public abstract class ViewParentsXclusiveOursesBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments because no views are exposed by id.
   */
  protected ViewParentsXclusiveOursesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewParentsXclusiveOursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to the parent or whether the parent
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewParentsXclusiveOursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewParentsXclusiveOursesBinding>inflateInternal(inflater, R.layout.view_parents_xclusive_ourses, root, attachToRoot, component);
  }

  @NonNull
  public static ViewParentsXclusiveOursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewParentsXclusiveOursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewParentsXclusiveOursesBinding>inflateInternal(inflater, R.layout.view_parents_xclusive_ourses, null, false, component);
  }

  public static ViewParentsXclusiveOursesBinding bind(@NonNull View view) {
    // Uses the default component, which stays null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewParentsXclusiveOursesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewParentsXclusiveOursesBinding)bind(component, view, R.layout.view_parents_xclusive_ourses);
  }
}
