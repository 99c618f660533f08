/*
 * Holds typed references to a head-icon RImageView and two TextViews of layout
 * item_volunteer_rank, and offers static factories that inflate it or wrap an already inflated
 * view. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the overloads
 * that take one. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_volunteer_rank. ItemVolunteerRankBindingImpl passes the three views to the
 * protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;

/**
 * Typed view references for R.layout.item_volunteer_rank; its binder (adapter.VolunteerRankBinder) is not in the tree yet
 */
public abstract class ItemVolunteerRankBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor.
   */
  @NonNull
  public final RImageView ivHeadIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount sizes ViewDataBinding's observed-field slots; ItemVolunteerRankBindingImpl
   * passes 0.
   */
  protected ItemVolunteerRankBinding(Object _bindingComponent, View _root, int _localFieldCount, RImageView ivHeadIcon, TextView tvCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadIcon = ivHeadIcon;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  /**
   * root provides layout parameters; attachToRoot says whether the view is added to root now or by
   * the caller later.
   */
  @NonNull
  public static ItemVolunteerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVolunteerRankBinding>inflateInternal(inflater, R.layout.item_volunteer_rank, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and has no layout parameters from a parent.
   */
  @NonNull
  public static ItemVolunteerRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null root and attachToRoot false.
    return ViewDataBinding.<ItemVolunteerRankBinding>inflateInternal(inflater, R.layout.item_volunteer_rank, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_volunteer_rank, using the default component.
   */
  public static ItemVolunteerRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVolunteerRankBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVolunteerRankBinding)bind(component, view, R.layout.item_volunteer_rank);
  }
}
