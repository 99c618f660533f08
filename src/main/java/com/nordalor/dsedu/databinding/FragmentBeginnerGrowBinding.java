/*
 * Gives typed access to a layout holding a banner, two ConstraintLayout containers, two
 * RecyclerViews and two text views. Its static factories inflate the layout or bind a view already
 * inflated from it. Both go through the data binding library, which selects the binding for the
 * layout id and populates the final fields through the protected constructor. The overloads
 * without a component argument forward the default one from DataBindingUtil.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.BannerView;

/**
 * Typed view references for R.layout.fragment_beginner_grow; the subclass sets each field once.
 */
public abstract class FragmentBeginnerGrowBinding extends ViewDataBinding {
  /**
   * BannerView is a project view type; this class only stores the instance it is given.
   */
  @NonNull
  public final BannerView bannerview;

  @NonNull
  public final ConstraintLayout clActivity;

  @NonNull
  public final ConstraintLayout clCamp;

  /**
   * Both RecyclerView fields arrive without an adapter or layout manager set here; callers attach
   * those.
   */
  @NonNull
  public final RecyclerView rvActiveCenter;

  @NonNull
  public final RecyclerView rvTrainingCamp;

  @NonNull
  public final TextView tvActivityCenterMore;

  @NonNull
  public final TextView tvCampMore;

  /**
   * Parameters are in alphabetical field order, from bannerview to tvCampMore, so a subclass must
   * pass views in that order rather than layout order.
   */
  protected FragmentBeginnerGrowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView bannerview, ConstraintLayout clActivity, ConstraintLayout clCamp,
      RecyclerView rvActiveCenter, RecyclerView rvTrainingCamp, TextView tvActivityCenterMore,
      TextView tvCampMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerview = bannerview;
    this.clActivity = clActivity;
    this.clCamp = clCamp;
    this.rvActiveCenter = rvActiveCenter;
    this.rvTrainingCamp = rvTrainingCamp;
    this.tvActivityCenterMore = tvActivityCenterMore;
    this.tvCampMore = tvCampMore;
  }

  /**
   * The attachToRoot flag decides whether the inflated root is added to the parent or only sized
   * by its layout params.
   */
  @NonNull
  public static FragmentBeginnerGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBeginnerGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library's lookup for this layout id decides the concrete instance, which is returned as
    // this abstract type.
    return ViewDataBinding.<FragmentBeginnerGrowBinding>inflateInternal(inflater, R.layout.fragment_beginner_grow, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBeginnerGrowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are dropped until the view is placed in a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBeginnerGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBeginnerGrowBinding>inflateInternal(inflater, R.layout.fragment_beginner_grow, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentBeginnerGrowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeginnerGrowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library resolving the binding registered under this layout id.
    return (FragmentBeginnerGrowBinding)bind(component, view, R.layout.fragment_beginner_grow);
  }
}
