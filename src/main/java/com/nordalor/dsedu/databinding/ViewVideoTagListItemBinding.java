package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_video_tag_list_item; its list (module.video.fragment.VideoTagFragment) is not in the tree yet
 */
public abstract class ViewVideoTagListItemBinding extends ViewDataBinding {
  protected ViewVideoTagListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewVideoTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
    return ViewDataBinding.<ViewVideoTagListItemBinding>inflateInternal(inflater, R.layout.view_video_tag_list_item, null, false, component);
  }

  public static ViewVideoTagListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoTagListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewVideoTagListItemBinding)bind(component, view, R.layout.view_video_tag_list_item);
  }
}
