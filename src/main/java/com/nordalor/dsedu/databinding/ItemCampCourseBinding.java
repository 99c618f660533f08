/*
 * Holds the progress bar, the RTextView status label and the name, study-progress and time
 * TextViews of the camp course item layout, plus static helpers to inflate
 * R.layout.item_camp_course or bind an existing view. Component-free overloads fetch
 * DataBindingUtil's default component and call the deprecated overloads, which use inflateInternal
 * or ViewDataBinding.bind with the layout id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_camp_course.
 */
public abstract class ItemCampCourseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbStudy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RTextView tvStatus;

  @NonNull
  public final TextView tvStudyProgress;

  @NonNull
  public final TextView tvTime;

  protected ItemCampCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar pbStudy, TextView tvName, RTextView tvStatus, TextView tvStudyProgress, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters run pbStudy, tvName, tvStatus, tvStudyProgress, tvTime; a subclass must cast its
    // slots in this order, and tvStatus must be an RTextView in the layout or that cast fails.
    this.pbStudy = pbStudy;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvStudyProgress = tvStudyProgress;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemCampCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCampCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCampCourseBinding>inflateInternal(inflater, R.layout.item_camp_course, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCampCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCampCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the view detached, with no parent.
    return ViewDataBinding.<ItemCampCourseBinding>inflateInternal(inflater, R.layout.item_camp_course, null, false, component);
  }

  public static ItemCampCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the result is cast to this type.
    return (ItemCampCourseBinding)bind(component, view, R.layout.item_camp_course);
  }
}
