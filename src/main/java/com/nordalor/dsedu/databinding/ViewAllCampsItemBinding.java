/*
 * Declares the view fields and the campItem variable for R.layout.view_all_camps_item: five id
 * views exposed to callers, plus a protected mCampItem that a subclass writes in its setCampItem.
 * The static factories inflate the layout or wrap an existing view of it, each ending in
 * ViewDataBinding.inflateInternal or bind with the same layout id. getCampItem returns the last
 * stored item.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;

/**
 * Typed view references for R.layout.view_all_camps_item.
 */
public abstract class ViewAllCampsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout viewLlContentCamp;

  @NonNull
  public final TextView viewTvCampOriginalPrice;

  @NonNull
  public final TextView viewTvCampParticipate;

  @NonNull
  public final TextView viewTvCampPreferentialPrice;

  @NonNull
  public final TextView viewTvCampState;

  @Bindable
  protected CampItem mCampItem;

  protected ViewAllCampsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout viewLlContentCamp, TextView viewTvCampOriginalPrice, TextView viewTvCampParticipate, TextView viewTvCampPreferentialPrice, TextView viewTvCampState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLlContentCamp = viewLlContentCamp;
    this.viewTvCampOriginalPrice = viewTvCampOriginalPrice;
    this.viewTvCampParticipate = viewTvCampParticipate;
    this.viewTvCampPreferentialPrice = viewTvCampPreferentialPrice;
    this.viewTvCampState = viewTvCampState;
  }

  /**
   * Abstract, so the subclass can both store the item and mark it dirty for the next rebind.
   */
  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    return mCampItem;
  }

  @NonNull
  public static ViewAllCampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllCampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAllCampsItemBinding>inflateInternal(inflater, R.layout.view_all_camps_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAllCampsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllCampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAllCampsItemBinding>inflateInternal(inflater, R.layout.view_all_camps_item, null, false, component);
  }

  /**
   * The cast assumes view came from view_all_camps_item.
   */
  public static ViewAllCampsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAllCampsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewAllCampsItemBinding)bind(component, view, R.layout.view_all_camps_item);
  }
}
