/*
 * Exposes the two TextViews with ids in a camp list row and the CampItem shown there, plus static
 * factories for the row layout. The item lives in mCampItem. The abstract setCampItem lets the
 * subclass record it and schedule a view update, while getCampItem only reads it. Factories
 * without a component argument pass DataBindingUtil's default component to the overload that names
 * the layout resource.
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
import com.nordalor.dsedu.data.CampItem;

/**
 * Typed view references for R.layout.view_my_camps_item.
 */
public abstract class ViewMyCampsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewTvCampState;

  @NonNull
  public final TextView viewTvLiveTime;

  @Bindable
  protected CampItem mCampItem;

  /**
   * The views arrive in alphabetical field order, and the concrete subclass passes 0 as the local
   * field count.
   */
  protected ViewMyCampsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewTvCampState, TextView viewTvLiveTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTvCampState = viewTvCampState;
    this.viewTvLiveTime = viewTvLiveTime;
  }

  /**
   * Implementations record the item and request a rebind. Setting the field alone would not update
   * the row.
   */
  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    // Returns null until an item is set, and again after a null set.
    return mCampItem;
  }

  @NonNull
  public static ViewMyCampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyCampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyCampsItemBinding>inflateInternal(inflater, R.layout.view_my_camps_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyCampsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyCampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyCampsItemBinding>inflateInternal(inflater, R.layout.view_my_camps_item, null, false, component);
  }

  public static ViewMyCampsItemBinding bind(@NonNull View view) {
    // Uses a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMyCampsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMyCampsItemBinding)bind(component, view, R.layout.view_my_camps_item);
  }
}
