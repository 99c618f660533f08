/*
 * Exposes a RecyclerView, a SmartRefreshLayout and two ViewStubProxy slots from one layout, with
 * static factories that inflate it or bind to a root already inflated from it. The data binding
 * library picks the binding for the layout id and sets the final fields through the protected
 * constructor. Overloads without a component use the default from DataBindingUtil.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed view references for R.layout.fragment_common_recycler_list; the subclass sets each field once.
 */
public abstract class FragmentCommonRecyclerListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A ViewStubProxy wraps a ViewStub, so the footer content exists only after it is inflated;
   * until then the proxy's binding and inflated view are unset.
   */
  @NonNull
  public final ViewStubProxy viewFooterContent;

  /**
   * Works like the footer proxy: callers can inflate the header stub or leave it out of the
   * hierarchy.
   */
  @NonNull
  public final ViewStubProxy viewHeadContent;

  /**
   * Parameters follow alphabetical field order, so the footer proxy comes before the header proxy.
   */
  protected FragmentCommonRecyclerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      ViewStubProxy viewFooterContent, ViewStubProxy viewHeadContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.viewFooterContent = viewFooterContent;
    this.viewHeadContent = viewHeadContent;
  }

  /**
   * attachToRoot true adds the inflated root to the parent; false only borrows the parent's layout
   * params.
   */
  @NonNull
  public static FragmentCommonRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonRecyclerListBinding>inflateInternal(inflater, R.layout.fragment_common_recycler_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonRecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until it is attached elsewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonRecyclerListBinding>inflateInternal(inflater, R.layout.fragment_common_recycler_list, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentCommonRecyclerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonRecyclerListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library resolves for this layout id to this type.
    return (FragmentCommonRecyclerListBinding)bind(component, view, R.layout.fragment_common_recycler_list);
  }
}
