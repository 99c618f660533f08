/*
 * Declares the typed binding for the expert list row layout. It has no public view fields, only
 * the @Bindable ExpertItem slot and its getter, plus static inflate and bind factories for
 * R.layout.view_expert_list_item. The short overloads supply DataBindingUtil's default component,
 * and the concrete subclass implements setExpertItem to push the item into the row's views.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExpertItem;

/**
 * Typed view references for R.layout.view_expert_list_item.
 */
public abstract class ViewExpertListItemBinding extends ViewDataBinding {
  @Bindable
  protected ExpertItem mExpertItem;

  /**
   * Takes no view arguments because the layout gives none of its views an id that callers could
   * reach.
   */
  protected ViewExpertListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setExpertItem(@Nullable ExpertItem expertItem);

  @Nullable
  public ExpertItem getExpertItem() {
    return mExpertItem;
  }

  @NonNull
  public static ViewExpertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding the library creates for it; when attachToRoot
    // is true, the new view is added to root.
    return ViewDataBinding.<ViewExpertListItemBinding>inflateInternal(inflater, R.layout.view_expert_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExpertListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must place the returned root view itself,
    // for example in a list row.
    return ViewDataBinding.<ViewExpertListItemBinding>inflateInternal(inflater, R.layout.view_expert_list_item, null, false, component);
  }

  public static ViewExpertListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExpertListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of this layout, because the library chooses the
    // binding class by layout id.
    return (ViewExpertListItemBinding)bind(component, view, R.layout.view_expert_list_item);
  }
}
