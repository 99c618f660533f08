/*
 * Holds typed references to the cover ImageView, two RTextViews and two TextViews of layout
 * item_volunteer_activity, plus static factories that inflate it or wrap an existing view. The
 * factories without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the overloads that take one. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_volunteer_activity. ItemVolunteerActivityBindingImpl
 * passes the five located views to the protected constructor.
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
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_volunteer_activity.
 */
public abstract class ItemVolunteerActivityBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, from the views found in this
   * inflated tree.
   */
  @NonNull
  public final ImageView ivCoverImg;

  @NonNull
  public final RTextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RTextView tvType;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its observed-field slots;
   * ItemVolunteerActivityBindingImpl uses 0.
   */
  protected ItemVolunteerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCoverImg, RTextView tvStatus, TextView tvTime, TextView tvTitle, RTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoverImg = ivCoverImg;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  /**
   * root gives the inflated view its layout parameters; if attachToRoot is false the caller still
   * has to add the view to a parent.
   */
  @NonNull
  public static ItemVolunteerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVolunteerActivityBinding>inflateInternal(inflater, R.layout.item_volunteer_activity, root, attachToRoot, component);
  }

  /**
   * Without a parent the result is detached and carries no layout parameters from a parent.
   */
  @NonNull
  public static ItemVolunteerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument inflate with root null and attachToRoot false.
    return ViewDataBinding.<ItemVolunteerActivityBinding>inflateInternal(inflater, R.layout.item_volunteer_activity, null, false, component);
  }

  /**
   * Wraps an already inflated item_volunteer_activity view instead of inflating a new one, using
   * the default component.
   */
  public static ItemVolunteerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVolunteerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVolunteerActivityBinding)bind(component, view, R.layout.item_volunteer_activity);
  }
}
