/*
 * Holds the image and job TextView of the apply-job list item layout, plus static factories that
 * inflate R.layout.item_apply_job or bind an existing view of it. The overloads without a
 * component fetch the default one and call the deprecated forms, which do the work through
 * inflateInternal or ViewDataBinding.bind.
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
 * Typed view references for R.layout.item_apply_job.
 */
public abstract class ItemApplyJobBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvJob;

  protected ItemApplyJobBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView tvJob) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are final and set only here, so a binding's view references never change after
    // construction.
    this.ivImg = ivImg;
    this.tvJob = tvJob;
  }

  @NonNull
  public static ItemApplyJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplyJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false root only supplies layout
    // params.
    return ViewDataBinding.<ItemApplyJobBinding>inflateInternal(inflater, R.layout.item_apply_job, root, attachToRoot, component);
  }

  @NonNull
  public static ItemApplyJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplyJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemApplyJobBinding>inflateInternal(inflater, R.layout.item_apply_job, null, false, component);
  }

  public static ItemApplyJobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApplyJobBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the cast assumes the returned binding belongs to
    // item_apply_job.
    return (ItemApplyJobBinding)bind(component, view, R.layout.item_apply_job);
  }
}
