/*
 * Exposes the six views of the item_mirror_study layout as public final fields and offers static
 * entry points that either inflate that layout or attach to a root already inflated from it. Each
 * overload without a component argument forwards to its sibling with
 * DataBindingUtil.getDefaultComponent(), and those siblings hand R.layout.item_mirror_study to
 * ViewDataBinding, which builds the concrete binding for that layout. The fields are set once in
 * the constructor and stay fixed for the binding's life.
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
 * Typed view references for R.layout.item_mirror_study.
 */
public abstract class ItemMirrorStudyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLearnCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Views arrive in name order, not layout order, so a subclass must pass each one in its matching
   * position or a field will hold the wrong view.
   */
  protected ItemMirrorStudyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView tvDesc, TextView tvLearnCount, TextView tvPrice, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvDesc = tvDesc;
    this.tvLearnCount = tvLearnCount;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemMirrorStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMirrorStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMirrorStudyBinding>inflateInternal(inflater, R.layout.item_mirror_study, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMirrorStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMirrorStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached view with no parent layout parameters
    // applied.
    return ViewDataBinding.<ItemMirrorStudyBinding>inflateInternal(inflater, R.layout.item_mirror_study, null, false, component);
  }

  public static ItemMirrorStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMirrorStudyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_mirror_study layout for the cast to hold.
    return (ItemMirrorStudyBinding)bind(component, view, R.layout.item_mirror_study);
  }
}
