/*
 * Exposes a RecyclerView and a SmartRefreshLayout from one layout, plus static factories that
 * inflate the layout or bind to an already inflated root. The data binding library chooses the
 * binding for the layout id and sets both final fields through the protected constructor.
 * Component-less overloads pass DataBindingUtil's default component.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed view references for R.layout.fragment_camp_class_statistics; the subclass sets each field once.
 */
public abstract class FragmentCampClassStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SmartRefreshLayout is a third-party pull-to-refresh container; this class holds it without
   * setting any listener.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The list comes before the refresh layout because parameters follow alphabetical field order.
   */
  protected FragmentCampClassStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * attachToRoot true adds the inflated root to the parent; false uses the parent only for layout
   * params.
   */
  @NonNull
  public static FragmentCampClassStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampClassStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCampClassStatisticsBinding>inflateInternal(inflater, R.layout.fragment_camp_class_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampClassStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params stay unapplied until it is attached
    // elsewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampClassStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCampClassStatisticsBinding>inflateInternal(inflater, R.layout.fragment_camp_class_statistics, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentCampClassStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCampClassStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is the one the library maps to this layout id, cast to this type.
    return (FragmentCampClassStatisticsBinding)bind(component, view, R.layout.fragment_camp_class_statistics);
  }
}
