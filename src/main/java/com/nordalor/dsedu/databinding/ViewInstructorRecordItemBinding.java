/*
 * Gives typed access to the camp state and live time views of the view_instructor_record_item
 * layout, plus the ActivityItem shown there. The inflate overloads create the views from the
 * layout and the bind overloads wrap views that already exist. Storing the item and refreshing the
 * views is left to a subclass through the abstract setter.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;

public abstract class ViewInstructorRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewTvCampState;

  @NonNull
  public final TextView viewTvLiveTime;

  /**
   * The displayed item; null until setActivityItem runs, and getActivityItem returns it unchanged.
   */
  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * Only the two views with ids are exposed as fields; both arrive already resolved.
   */
  protected ViewInstructorRecordItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewTvCampState, TextView viewTvLiveTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTvCampState = viewTvCampState;
    this.viewTvLiveTime = viewTvLiveTime;
  }

  /**
   * An implementation must store the item and schedule a rebind; null is allowed.
   */
  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    return mActivityItem;
  }

  @NonNull
  public static ViewInstructorRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, giving the same result as the four-argument form
    // when no custom one is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInstructorRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root right away; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ViewInstructorRecordItemBinding>inflateInternal(inflater, R.layout.view_instructor_record_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInstructorRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInstructorRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached and no container layout parameters apply.
    return ViewDataBinding.<ViewInstructorRecordItemBinding>inflateInternal(inflater, R.layout.view_instructor_record_item, null, false, component);
  }

  public static ViewInstructorRecordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInstructorRecordItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.view_instructor_record_item.
    return (ViewInstructorRecordItemBinding)bind(component, view, R.layout.view_instructor_record_item);
  }
}
