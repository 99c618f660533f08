/*
 * Gives callers typed access to the event registration header's seven views with ids and to its
 * activityItem variable, and creates the binding by inflating
 * R.layout.view_event_registration_head or by attaching to a view already inflated from it. The
 * subclass maps each id to a slot and passes the matching views into the constructor, which stores
 * them in final fields. The overloads without a component fill in DataBindingUtil's default
 * component and forward to those that take one. The abstract setter is the only way the variable
 * is written.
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
import com.nordalor.dsedu.data.ActivityItem;

/**
 * Typed view references for R.layout.view_event_registration_head.
 */
public abstract class ViewEventRegistrationHeadBinding extends ViewDataBinding {
  /**
   * Set once in the constructor, and every view field below is likewise final, so it refers to the
   * same view for the life of the binding.
   */
  @NonNull
  public final LinearLayout viewLlRegistrationAddress;

  @NonNull
  public final LinearLayout viewLlRegistrationMoney;

  @NonNull
  public final TextView viewTvRegistrationAddress;

  @NonNull
  public final TextView viewTvRegistrationLook;

  @NonNull
  public final TextView viewTvRegistrationMoney;

  @NonNull
  public final TextView viewTvRegistrationShare;

  @NonNull
  public final TextView viewTvRegistrationTime;

  /**
   * Written only by the subclass setter, so getActivityItem returns null until setActivityItem has
   * been called.
   */
  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * The parameters come in alphabetical order of field name, not in layout order, and the subclass
   * passes the array slots in that same order, so changing either side means changing both.
   */
  protected ViewEventRegistrationHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout viewLlRegistrationAddress, LinearLayout viewLlRegistrationMoney, TextView viewTvRegistrationAddress, TextView viewTvRegistrationLook, TextView viewTvRegistrationMoney, TextView viewTvRegistrationShare, TextView viewTvRegistrationTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLlRegistrationAddress = viewLlRegistrationAddress;
    this.viewLlRegistrationMoney = viewLlRegistrationMoney;
    this.viewTvRegistrationAddress = viewTvRegistrationAddress;
    this.viewTvRegistrationLook = viewTvRegistrationLook;
    this.viewTvRegistrationMoney = viewTvRegistrationMoney;
    this.viewTvRegistrationShare = viewTvRegistrationShare;
    this.viewTvRegistrationTime = viewTvRegistrationTime;
  }

  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    return mActivityItem;
  }

  @NonNull
  public static ViewEventRegistrationHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventRegistrationHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the binding's root is the
    // inflated header.
    return ViewDataBinding.<ViewEventRegistrationHeadBinding>inflateInternal(inflater, R.layout.view_event_registration_head, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEventRegistrationHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventRegistrationHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the header's root gets no parent layout parameters.
    return ViewDataBinding.<ViewEventRegistrationHeadBinding>inflateInternal(inflater, R.layout.view_event_registration_head, null, false, component);
  }

  public static ViewEventRegistrationHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventRegistrationHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.view_event_registration_head.
    return (ViewEventRegistrationHeadBinding)bind(component, view, R.layout.view_event_registration_head);
  }
}
