/*
 * Holds typed, non-null references to the five widgets of the grow-center layout, which include a
 * FrameLayout container and a CommonTabLayout, along with the static factories that yield them.
 * The inflate overloads reach ViewDataBinding.inflateInternal with R.layout.activity_grow_center,
 * using DataBindingUtil.getDefaultComponent() when no component is given. bind attaches a binding
 * to an existing root instead. The subclass that maps views out of the tree fills the fields
 * through the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.widget.tab.CommonTabLayout;

/**
 * Typed view references for R.layout.activity_grow_center; the subclass sets each field once.
 */
public abstract class ActivityGrowCenterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final CommonTabLayout tablayout;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * ivRight and viewBack are both ImageViews, so the caller's order decides which field gets
   * which.
   */
  protected ActivityGrowCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView ivRight, CommonTabLayout tablayout, ImageView viewBack,
      TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivRight = ivRight;
    this.tablayout = tablayout;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityGrowCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot only takes effect with a non-null parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGrowCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGrowCenterBinding>inflateInternal(inflater, R.layout.activity_grow_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGrowCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGrowCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the root to a hierarchy.
    return ViewDataBinding.<ActivityGrowCenterBinding>inflateInternal(inflater, R.layout.activity_grow_center, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityGrowCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGrowCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the base bind creates; the cast narrows it to this type.
    return (ActivityGrowCenterBinding)bind(component, view, R.layout.activity_grow_center);
  }
}
