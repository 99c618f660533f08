/*
 * Holds typed references to the head-icon RImageView and four TextViews of layout
 * item_student_story, and exposes static factories that inflate that layout or wrap an existing
 * view from it. The overloads that lack a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the versions that take one. Those versions
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_student_story.
 * ItemStudentStoryBindingImpl supplies the five views through the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;

/**
 * Typed view references for R.layout.item_student_story.
 */
public abstract class ItemStudentStoryBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor from the views located in this
   * tree.
   */
  @NonNull
  public final RImageView ivHeadIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The count passed to ViewDataBinding sizes its observed-field slots;
   * ItemStudentStoryBindingImpl passes 0.
   */
  protected ItemStudentStoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RImageView ivHeadIcon, TextView tvContent, TextView tvName, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadIcon = ivHeadIcon;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view to
   * a parent; with true, the view is added to root during inflation.
   */
  @NonNull
  public static ItemStudentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStudentStoryBinding>inflateInternal(inflater, R.layout.item_student_story, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the result is detached and has no layout parameters from a parent.
   */
  @NonNull
  public static ItemStudentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null root and no attaching.
    return ViewDataBinding.<ItemStudentStoryBinding>inflateInternal(inflater, R.layout.item_student_story, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_student_story rather than inflating a new one.
   */
  public static ItemStudentStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStudentStoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemStudentStoryBinding)bind(component, view, R.layout.item_student_story);
  }
}
