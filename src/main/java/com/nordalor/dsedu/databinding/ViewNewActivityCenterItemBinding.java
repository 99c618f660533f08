/*
 * Gives typed access to the seven id-bearing views of the new activity center item layout, one of
 * them an RTextView from the ruffian widget library. It has no bindable variable, so callers fill
 * every view themselves. The static inflate and bind methods without a component forward to the
 * deprecated overloads with DataBindingUtil's default component, and those reach ViewDataBinding's
 * inflateInternal or bind with R.layout.view_new_activity_center_item. The concrete subclass
 * passes the views it has located to the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.view_new_activity_center_item.
 */
public abstract class ViewNewActivityCenterItemBinding extends ViewDataBinding {
  @NonNull
  public final RTextView rtvOnlineStatus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView viewIvLogo;

  @NonNull
  public final ImageView viewIvShare;

  @NonNull
  public final TextView viewTvState;

  @NonNull
  public final TextView viewTvTime;

  @NonNull
  public final TextView viewTvTitle;

  /**
   * The fields are final and set only here, so each reference keeps pointing at the view found
   * when the binding was created.
   */
  protected ViewNewActivityCenterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RTextView rtvOnlineStatus, TextView tvPrice, ImageView viewIvLogo, ImageView viewIvShare, TextView viewTvState, TextView viewTvTime, TextView viewTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtvOnlineStatus = rtvOnlineStatus;
    this.tvPrice = tvPrice;
    this.viewIvLogo = viewIvLogo;
    this.viewIvShare = viewIvShare;
    this.viewTvState = viewTvState;
    this.viewTvTime = viewTvTime;
    this.viewTvTitle = viewTvTitle;
  }

  @NonNull
  public static ViewNewActivityCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to the given parent; with false, the
    // parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewActivityCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNewActivityCenterItemBinding>inflateInternal(inflater, R.layout.view_new_activity_center_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNewActivityCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewActivityCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params on the root element are not applied until the
    // caller adds the view to a container.
    return ViewDataBinding.<ViewNewActivityCenterItemBinding>inflateInternal(inflater, R.layout.view_new_activity_center_item, null, false, component);
  }

  public static ViewNewActivityCenterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNewActivityCenterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The component typed as Object goes on to ViewDataBinding's bind, and the cast narrows the
    // general binding it returns.
    return (ViewNewActivityCenterItemBinding)bind(component, view, R.layout.view_new_activity_center_item);
  }
}
