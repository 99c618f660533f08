/*
 * Declares the typed handle for the activities manage item layout: two public text views found by
 * id, the bindable UserActivityItem that the subclass renders, and static factories. The factories
 * either inflate the layout or bind to a view that is already inflated. Factories without a
 * component fall through to their deprecated overloads with the default component, and all of them
 * reach the data binding library with this layout's resource.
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

public abstract class ViewActivitiesManageItemBinding extends ViewDataBinding {
  /**
   * This field is written only through setUserActivityItem in the subclass. Null is allowed.
   */
  @Bindable
  protected UserActivityItem mUserActivityItem;

  public final TextView viewActivitiesMoney;

  public final TextView viewActivitiesSign;

  /**
   * The subclass supplies the two views from its mapped slots 5 and 6, in the order money then
   * sign.
   */
  protected ViewActivitiesManageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewActivitiesMoney, TextView viewActivitiesSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewActivitiesMoney = viewActivitiesMoney;
    this.viewActivitiesSign = viewActivitiesSign;
  }

  /**
   * Implementations mark the item dirty and schedule a rebind; the views do not change inside this
   * call.
   */
  public abstract void setUserActivityItem(@Nullable UserActivityItem userActivityItem);

  @Nullable
  public UserActivityItem getUserActivityItem() {
    return mUserActivityItem;
  }

  @NonNull
  public static ViewActivitiesManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the parent only lends its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActivitiesManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewActivitiesManageItemBinding>inflateInternal(inflater, R.layout.view_activities_manage_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewActivitiesManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActivitiesManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the caller must attach the returned root itself.
    return ViewDataBinding.<ViewActivitiesManageItemBinding>inflateInternal(inflater, R.layout.view_activities_manage_item, null, false, component);
  }

  public static ViewActivitiesManageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewActivitiesManageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of this layout.
    return (ViewActivitiesManageItemBinding)bind(component, view, R.layout.view_activities_manage_item);
  }
}
