/*
 * Declares the binding type for the multiple types row. It exposes a RecyclerView and two text
 * views as final fields and offers static factories that inflate the layout or bind to an existing
 * view. There is no data variable, so callers fill the title, the more text and the nested list
 * themselves. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id, and these return the registered subclass that fills the three fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_multiple_types_list_item.
 */
public abstract class ViewMultipleTypesListItemBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 of the subclass's id map. Nothing here sets an adapter or layout manager on
   * it, so the caller has to.
   */
  @NonNull
  public final RecyclerView viewMultipleList;

  @NonNull
  public final TextView viewMultipleMore;

  /**
   * Filled from slot 1 of the id map and passed last to this constructor.
   */
  @NonNull
  public final TextView viewMultipleTitle;

  protected ViewMultipleTypesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView viewMultipleList, TextView viewMultipleMore, TextView viewMultipleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewMultipleList = viewMultipleList;
    this.viewMultipleMore = viewMultipleMore;
    this.viewMultipleTitle = viewMultipleTitle;
  }

  @NonNull
  public static ViewMultipleTypesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMultipleTypesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMultipleTypesListItemBinding>inflateInternal(inflater, R.layout.view_multiple_types_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMultipleTypesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMultipleTypesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the root detached from any parent.
    return ViewDataBinding.<ViewMultipleTypesListItemBinding>inflateInternal(inflater, R.layout.view_multiple_types_list_item, null, false, component);
  }

  public static ViewMultipleTypesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMultipleTypesListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ViewMultipleTypesListItemBinding)bind(component, view, R.layout.view_multiple_types_list_item);
  }
}
