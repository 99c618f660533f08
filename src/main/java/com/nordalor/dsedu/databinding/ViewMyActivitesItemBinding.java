/*
 * Exposes five views with ids in an activity list row (four TextViews and an ImageView) and the
 * ActivityItem shown there, plus static factories for the row layout. The item is kept in
 * mActivityItem. Writes go through the abstract setActivityItem, so the subclass can mark the row
 * dirty and schedule a view update, while getActivityItem only reads the field. Each factory
 * without a component argument uses DataBindingUtil's default component and passes it to the
 * overload that names the layout resource.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;

/**
 * Typed view references for R.layout.view_my_activites_item.
 */
public abstract class ViewMyActivitesItemBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order. The subclass passes each one from its own slot in the mapped
   * view array.
   */
  @NonNull
  public final TextView viewBtnActEdit;

  @NonNull
  public final ImageView viewIvShare;

  @NonNull
  public final TextView viewTvReleaseTime;

  @NonNull
  public final TextView viewTvState;

  @NonNull
  public final TextView viewTvTime;

  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and the concrete
   * subclass passes 0.
   */
  protected ViewMyActivitesItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewBtnActEdit, ImageView viewIvShare, TextView viewTvReleaseTime, TextView viewTvState, TextView viewTvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnActEdit = viewBtnActEdit;
    this.viewIvShare = viewIvShare;
    this.viewTvReleaseTime = viewTvReleaseTime;
    this.viewTvState = viewTvState;
    this.viewTvTime = viewTvTime;
  }

  /**
   * Implementations store the item and request a rebind. Assigning mActivityItem directly would
   * leave the row's views showing the old data.
   */
  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    // Returns the last item passed to the setter. This is null before any set or after a null set.
    return mActivityItem;
  }

  @NonNull
  public static ViewMyActivitesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyActivitesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyActivitesItemBinding>inflateInternal(inflater, R.layout.view_my_activites_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyActivitesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach request, so the row root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyActivitesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyActivitesItemBinding>inflateInternal(inflater, R.layout.view_my_activites_item, null, false, component);
  }

  public static ViewMyActivitesItemBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMyActivitesItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMyActivitesItemBinding)bind(component, view, R.layout.view_my_activites_item);
  }
}
