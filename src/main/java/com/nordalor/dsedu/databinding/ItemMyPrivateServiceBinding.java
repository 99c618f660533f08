/*
 * Holds typed references to the five views of the item_my_private_service layout and the static
 * factories that create or attach such a binding. The inflate and bind overloads that take no
 * component fill it in with DataBindingUtil.getDefaultComponent() and defer to the
 * component-taking versions, which pass R.layout.item_my_private_service to ViewDataBinding so the
 * binding built matches that layout. Every field is final and set only by the constructor.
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

/**
 * Typed view references for R.layout.item_my_private_service.
 */
public abstract class ItemMyPrivateServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCoverImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameter order is alphabetical by field name; callers map their views into these positions,
   * and since four are TextView a mismatch among them still compiles but swaps views.
   */
  protected ItemMyPrivateServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCoverImg, TextView tvName, TextView tvStatus, TextView tvTeacher, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoverImg = ivCoverImg;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTeacher = tvTeacher;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemMyPrivateServiceBinding>inflateInternal(inflater, R.layout.item_my_private_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyPrivateServiceBinding>inflateInternal(inflater, R.layout.item_my_private_service, null, false, component);
  }

  public static ItemMyPrivateServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyPrivateServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view, which must be the root of an item_my_private_service layout
    // for the cast to succeed.
    return (ItemMyPrivateServiceBinding)bind(component, view, R.layout.item_my_private_service);
  }
}
