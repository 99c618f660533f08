/*
 * Exposes typed, non-null references to the three widgets of the grow-self-details layout, two
 * ImageViews and a TextView, and the static entry points that produce them. The inflate overloads
 * end in ViewDataBinding.inflateInternal with R.layout.activity_grow_self_details, falling back to
 * DataBindingUtil.getDefaultComponent() where no component is given. bind wraps an already
 * inflated root. A subclass that maps the views passes them in through the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_grow_self_details; the subclass sets each field once.
 */
public abstract class ActivityGrowSelfDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * ivRight and viewBack share the type ImageView, so only argument order keeps them apart.
   */
  protected ActivityGrowSelfDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRight, ImageView viewBack, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityGrowSelfDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGrowSelfDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null parent supplies the root's layout parameters, and with attachToRoot true the root
    // is also added to it.
    return ViewDataBinding.<ActivityGrowSelfDetailsBinding>inflateInternal(inflater, R.layout.activity_grow_self_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGrowSelfDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGrowSelfDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller attaches the root itself.
    return ViewDataBinding.<ActivityGrowSelfDetailsBinding>inflateInternal(inflater, R.layout.activity_grow_self_details, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityGrowSelfDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGrowSelfDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create; the cast narrows the result.
    return (ActivityGrowSelfDetailsBinding)bind(component, view, R.layout.activity_grow_self_details);
  }
}
