/*
 * Declares typed references to the views of a list screen layout: a root ConstraintLayout, a
 * SmartRefreshLayout wrapping a RecyclerView, a LoadingView, a retraining panel and a title bar.
 * The inflate overloads and the bind overloads all end in ViewDataBinding calls keyed by
 * R.layout.activity_recyclerview. The protected constructor, called from a subclass, is the only
 * place these final fields are set. No bindable variable is declared.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Typed view references for R.layout.activity_recyclerview; the subclass sets each field once.
 */
public abstract class ActivityRecyclerviewBinding extends ViewDataBinding {
  /**
   * This field holds the layout root itself, not a child view; the subclass fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivRetraining;

  /**
   * A custom LoadingView, so the subclass cast must name that exact class.
   */
  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The refresh layout and the list are separate fields, so callers reach the RecyclerView
   * directly, not through the refresh container.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlRetraining;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Parameters follow alphabetical field order; a subclass must pass views in this sequence.
   */
  protected ActivityRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivRetraining, LoadingView loadingview,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RelativeLayout rlRetraining,
      TextView tvRight, ImageView viewBack, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivRetraining = ivRetraining;
    this.loadingview = loadingview;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlRetraining = rlRetraining;
    this.tvRight = tvRight;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityRecyclerviewBinding>inflateInternal(inflater, R.layout.activity_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This path has no parent and never attaches the new view to anything.
    return ViewDataBinding.<ActivityRecyclerviewBinding>inflateInternal(inflater, R.layout.activity_recyclerview, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityRecyclerviewBinding bind(@NonNull View view) {
    // The view must already carry this layout's views; no inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding the lookup produces, and the cast narrows it.
    return (ActivityRecyclerviewBinding)bind(component, view, R.layout.activity_recyclerview);
  }
}
