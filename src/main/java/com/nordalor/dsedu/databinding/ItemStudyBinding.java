/*
 * Holds typed references to two ImageViews and four TextViews from layout item_study, plus static
 * factories that inflate the layout or wrap an already inflated view. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its component-taking
 * overload. That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_study. The six views reach the final fields through the protected constructor,
 * which ItemStudyBindingImpl calls.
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
 * Typed view references for R.layout.item_study.
 */
public abstract class ItemStudyBinding extends ViewDataBinding {
  /**
   * View fields are final and assigned once, from views already located in the inflated tree.
   */
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewIvShare;

  @NonNull
  public final TextView viewTvState;

  /**
   * The local field count is handed to ViewDataBinding to size its observed-field slots;
   * ItemStudyBindingImpl passes 0.
   */
  protected ItemStudyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView tvTag, TextView tvTime, TextView tvTitle, ImageView viewIvShare, TextView viewTvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewIvShare = viewIvShare;
    this.viewTvState = viewTvState;
  }

  /**
   * root provides layout parameters; attachToRoot decides whether the new view is also added to
   * root or left for the caller to add.
   */
  @NonNull
  public static ItemStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStudyBinding>inflateInternal(inflater, R.layout.item_study, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root has no layout parameters from a parent and is
   * not attached.
   */
  @NonNull
  public static ItemStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag make this the detached form of the four-argument inflate.
    return ViewDataBinding.<ItemStudyBinding>inflateInternal(inflater, R.layout.item_study, null, false, component);
  }

  /**
   * Use this on a view already inflated from item_study; it creates no new views.
   */
  public static ItemStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStudyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemStudyBinding)bind(component, view, R.layout.item_study);
  }
}
