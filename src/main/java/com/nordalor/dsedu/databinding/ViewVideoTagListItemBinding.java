/*
 * Typed entry points for the video tag list item layout. The static inflate and bind methods
 * delegate to ViewDataBinding with R.layout.view_video_tag_list_item, and the one bindable value
 * is a ShortVideoItem. The layout exposes no view fields, so callers change what is shown only by
 * setting the item. The subclass turns each set into a scheduled rebind.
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
import com.nordalor.dsedu.data.ShortVideoItem;

/**
 * Typed view references for R.layout.view_video_tag_list_item, a video of VideoTagFragment's
 * grid: its cover and title come from the shortVideoItem variable.
 */
public abstract class ViewVideoTagListItemBinding extends ViewDataBinding {
  /**
   * Holds the last item passed to setShortVideoItem, possibly null. getShortVideoItem returns it
   * unchanged.
   */
  @Bindable
  protected ShortVideoItem mShortVideoItem;

  /**
   * Takes no view arguments, because the subclass keeps the image and text views private.
   */
  protected ViewVideoTagListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must record the change and request a rebind. The views update when the rebind
   * runs, not during this call.
   */
  public abstract void setShortVideoItem(@Nullable ShortVideoItem shortVideoItem);

  @Nullable
  public ShortVideoItem getShortVideoItem() {
    return mShortVideoItem;
  }

  @NonNull
  public static ViewVideoTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVideoTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVideoTagListItemBinding>inflateInternal(inflater, R.layout.view_video_tag_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVideoTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVideoTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Created without a parent and not attached; the caller adds the root view itself.
    return ViewDataBinding.<ViewVideoTagListItemBinding>inflateInternal(inflater, R.layout.view_video_tag_list_item, null, false, component);
  }

  public static ViewVideoTagListItemBinding bind(@NonNull View view) {
    // The view must be the root of this layout, since the overload below casts the result to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoTagListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewVideoTagListItemBinding)bind(component, view, R.layout.view_video_tag_list_item);
  }
}
