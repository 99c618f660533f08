/*
 * Declares the binding type for the live row. It keeps the bound LiveItem and offers static
 * factories that inflate the layout or bind to an existing view. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the live row layout id, and these
 * return the registered subclass. That subclass implements setLiveItem and copies the item's title
 * and presenter into the row.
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
import com.nordalor.dsedu.data.LiveItem;

/**
 * Typed view references for R.layout.view_live_list_item; its list (module.video.fragment.LiveListFragment) is not in the tree yet
 */
public abstract class ViewLiveListItemBinding extends ViewDataBinding {
  /**
   * Only setLiveItem should write this field, since that setter marks the binding dirty and
   * requests the rebind that shows the new values.
   */
  @Bindable
  protected LiveItem mLiveItem;

  protected ViewLiveListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLiveItem(@Nullable LiveItem liveItem);

  @Nullable
  public LiveItem getLiveItem() {
    return mLiveItem;
  }

  @NonNull
  public static ViewLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, like the other non-deprecated factories.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLiveListItemBinding>inflateInternal(inflater, R.layout.view_live_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, which the caller must add to a parent.
    return ViewDataBinding.<ViewLiveListItemBinding>inflateInternal(inflater, R.layout.view_live_list_item, null, false, component);
  }

  public static ViewLiveListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLiveListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (ViewLiveListItemBinding)bind(component, view, R.layout.view_live_list_item);
  }
}
