/*
 * Holds typed references to the five views of R.layout.layout_loading: two TextViews, a
 * ProgressBar, an AppCompatImageView and a LinearLayout. It declares only the two inflate
 * overloads that take a parent and an attach flag, and no bind method, so callers must state the
 * parent or null explicitly. Both overloads reach ViewDataBinding.inflateInternal with the default
 * or given component and cast the result to this type.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.layout_loading; the subclass sets each field once.
 */
public abstract class LayoutLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadText;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final AppCompatImageView viewLoadErrorIvPlaceholder;

  @NonNull
  public final TextView viewLoadTvRefresh;

  @NonNull
  public final LinearLayout viewLoading2;

  /**
   * Each argument is stored as given; the caller must pass views of matching type, in this
   * parameter order, from the mapped layout.
   */
  protected LayoutLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadText, ProgressBar progressCircular,
      AppCompatImageView viewLoadErrorIvPlaceholder, TextView viewLoadTvRefresh,
      LinearLayout viewLoading2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadText = loadText;
    this.progressCircular = progressCircular;
    this.viewLoadErrorIvPlaceholder = viewLoadErrorIvPlaceholder;
    this.viewLoadTvRefresh = viewLoadTvRefresh;
    this.viewLoading2 = viewLoading2;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), so bindings made here use whichever
    // component was set as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadingBinding>inflateInternal(inflater, R.layout.layout_loading, root, attachToRoot, component);
  }
}
