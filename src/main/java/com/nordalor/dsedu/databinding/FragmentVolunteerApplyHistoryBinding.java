/*
 * Holds typed references to the views of the fragment_volunteer_apply_history layout: a
 * ConstraintLayout root, a SmartRefreshLayout, a RecyclerView and a LoadingView. Callers get an
 * instance from an inflate overload, which inflates that layout, or from bind, which wraps a view
 * already inflated from it. Both paths go through ViewDataBinding, and the concrete subclass
 * passes the found views into the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract so that only a subclass that has located the views can build it. The fields are final,
 * so each reference is fixed for the life of the binding.
 */
public abstract class FragmentVolunteerApplyHistoryBinding extends ViewDataBinding {
  /**
   * Receives the root of the inflated layout (slot 0 in the subclass lookup), so here the root is
   * reachable as a public field.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecyclerview;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0.
   */
  protected FragmentVolunteerApplyHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, LoadingView loadingview,
      SmartRefreshLayout refreshLayout, RecyclerView rvRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.loadingview = loadingview;
    this.refreshLayout = refreshLayout;
    this.rvRecyclerview = rvRecyclerview;
  }

  @NonNull
  public static FragmentVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVolunteerApplyHistoryBinding>inflateInternal(inflater, R.layout.fragment_volunteer_apply_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolunteerApplyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root's layout parameters are not
    // resolved against any container. The caller must add the returned root to a parent itself.
    return ViewDataBinding.<FragmentVolunteerApplyHistoryBinding>inflateInternal(inflater, R.layout.fragment_volunteer_apply_history, null, false, component);
  }

  public static FragmentVolunteerApplyHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVolunteerApplyHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_volunteer_apply_history; the layout id
    // selects the binding class.
    return (FragmentVolunteerApplyHistoryBinding)bind(component, view, R.layout.fragment_volunteer_apply_history);
  }
}
