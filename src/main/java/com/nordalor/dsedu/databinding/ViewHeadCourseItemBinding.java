/*
 * Declares the typed binding for the head course layout. It has no view fields and no variables,
 * so the binding gives access to its views only through getRoot. The static inflate and bind
 * factories call the ViewDataBinding helpers with R.layout.view_head_course_item, and the short
 * overloads supply DataBindingUtil's default component.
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
 * Typed view references for R.layout.view_head_course_item; no screen in the tree uses it yet
 */
public abstract class ViewHeadCourseItemBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, since the layout exposes no view by id and the parent keeps no fields
   * of its own.
   */
  protected ViewHeadCourseItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewHeadCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeadCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding the library creates for it; when attachToRoot is
    // true, the new view is added to root.
    return ViewDataBinding.<ViewHeadCourseItemBinding>inflateInternal(inflater, R.layout.view_head_course_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeadCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeadCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller has to attach the returned root view itself.
    return ViewDataBinding.<ViewHeadCourseItemBinding>inflateInternal(inflater, R.layout.view_head_course_item, null, false, component);
  }

  public static ViewHeadCourseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeadCourseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because the library picks the
    // binding class by layout id.
    return (ViewHeadCourseItemBinding)bind(component, view, R.layout.view_head_course_item);
  }
}
