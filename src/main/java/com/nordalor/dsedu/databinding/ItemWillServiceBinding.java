/*
 * Holds typed references to five views of R.layout.item_will_service (one ImageView, one RTextView
 * and three TextViews) and offers static factories that inflate that layout or wrap an existing
 * view of it. The short overloads pass DataBindingUtil.getDefaultComponent() to the
 * component-taking overloads. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.item_will_service and cast the result to this type, whose fields are filled through the
 * protected constructor.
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
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_will_service.
 */
public abstract class ItemWillServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RTextView rtvStatus;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only a subclass can call this; it supplies each view already cast, and the fields never change
   * after construction.
   */
  protected ItemWillServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, RTextView rtvStatus, TextView tvJob, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.rtvStatus = rtvStatus;
    this.tvJob = tvJob;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is true, the inflated root is added to root; otherwise root, if given, only
   * supplies layout params.
   */
  @NonNull
  public static ItemWillServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWillServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWillServiceBinding>inflateInternal(inflater, R.layout.item_will_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWillServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWillServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWillServiceBinding>inflateInternal(inflater, R.layout.item_will_service, null, false, component);
  }

  public static ItemWillServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWillServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_will_service.
    return (ItemWillServiceBinding)bind(component, view, R.layout.item_will_service);
  }
}
