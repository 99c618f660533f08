/*
 * Holds typed references to the three views of the item_active_center layout: an RImageView and
 * two TextViews. The layout is named as a list item, and its two-argument inflate with a parent
 * and false is the form that resolves row layout parameters against a container without attaching.
 * The concrete subclass fills the fields through the protected constructor, and the root stays
 * private.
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

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;

/**
 * The fields are final and set once, so a holder can keep the binding and reuse the same view
 * references on each rebind.
 */
public abstract class ItemActiveCenterBinding extends ViewDataBinding {
  @NonNull
  public final RImageView ivImg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewTvTime;

  /**
   * Parameter order is ivImg, tvTitle, viewTvTime. The subclass passes its lookup slots in that
   * order.
   */
  protected ItemActiveCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RImageView ivImg, TextView tvTitle, TextView viewTvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvTitle = tvTitle;
    this.viewTvTime = viewTvTime;
  }

  @NonNull
  public static ItemActiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent, which is null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root gets layout parameters from root but is not added to it,
    // leaving attachment to the parent container.
    return ViewDataBinding.<ItemActiveCenterBinding>inflateInternal(inflater, R.layout.item_active_center, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActiveCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_* attributes are not applied against any container.
    return ViewDataBinding.<ItemActiveCenterBinding>inflateInternal(inflater, R.layout.item_active_center, null, false, component);
  }

  public static ItemActiveCenterBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_active_center.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActiveCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding class, which is what makes the cast hold.
    return (ItemActiveCenterBinding)bind(component, view, R.layout.item_active_center);
  }
}
