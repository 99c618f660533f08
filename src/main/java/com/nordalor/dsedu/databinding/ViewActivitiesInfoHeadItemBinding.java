/*
 * Declares the typed handle for the activities info head item layout: one public view found by id,
 * the bindable UserActivityItem that the subclass renders, and static factories. The factories
 * either inflate the layout or attach to a view that is already inflated. Each factory without a
 * component argument falls through to its deprecated overload with the default component, and that
 * overload passes this layout's resource to the data binding library.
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
import com.nordalor.dsedu.data.UserActivityItem;

public abstract class ViewActivitiesInfoHeadItemBinding extends ViewDataBinding {
  /**
   * This field is written only through setUserActivityItem in the subclass. Null is allowed, and
   * it leads to null values being handed to the bound views.
   */
  @Bindable
  protected UserActivityItem mUserActivityItem;

  public final TextView viewActivitiesSign;

  protected ViewActivitiesInfoHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewActivitiesSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewActivitiesSign = viewActivitiesSign;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind instead of updating the
   * views at once.
   */
  public abstract void setUserActivityItem(@Nullable UserActivityItem userActivityItem);

  @Nullable
  public UserActivityItem getUserActivityItem() {
    return mUserActivityItem;
  }

  @NonNull
  public static ViewActivitiesInfoHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given parent. When attachToRoot is false, the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActivitiesInfoHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewActivitiesInfoHeadItemBinding>inflateInternal(inflater, R.layout.view_activities_info_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewActivitiesInfoHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActivitiesInfoHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the caller must add the returned root to a view hierarchy
    // itself.
    return ViewDataBinding.<ViewActivitiesInfoHeadItemBinding>inflateInternal(inflater, R.layout.view_activities_info_head_item, null, false, component);
  }

  public static ViewActivitiesInfoHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewActivitiesInfoHeadItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of this layout.
    return (ViewActivitiesInfoHeadItemBinding)bind(component, view, R.layout.view_activities_info_head_item);
  }
}
