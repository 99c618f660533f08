/*
 * Gives typed, final references to the five id'd views of the activity_new_activity_center layout:
 * a RelativeLayout title bar, a back image, a title text, an RTextView, and a FrameLayout named
 * container. Static inflate and bind overloads pass through to ViewDataBinding, which creates the
 * concrete binding and sets the fields through the protected constructor. The fields never change
 * afterwards.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityNewActivityCenterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RTextView tvCategory;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Parameter order here must match the cast order in the subclass; _localFieldCount goes straight
   * to ViewDataBinding.
   */
  protected ActivityNewActivityCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, RelativeLayout rlTitleBar,
      RTextView tvCategory, ImageView viewBack, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rlTitleBar = rlTitleBar;
    this.tvCategory = tvCategory;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  /**
   * Falls back to DataBindingUtil's default component, which is null unless the app set one.
   */
  @NonNull
  public static ActivityNewActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNewActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_new_activity_center under root, attaching only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityNewActivityCenterBinding>inflateInternal(inflater, R.layout.activity_new_activity_center, root, attachToRoot, component);
  }

  /**
   * With no parent, the result is detached and uses no parent layout parameters.
   */
  @NonNull
  public static ActivityNewActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNewActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewActivityCenterBinding>inflateInternal(inflater, R.layout.activity_new_activity_center, null, false, component);
  }

  /**
   * For a tree already inflated from this layout.
   */
  @NonNull
  public static ActivityNewActivityCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNewActivityCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the registered binding for this layout id over view and narrows the result by cast.
    return (ActivityNewActivityCenterBinding)bind(component, view, R.layout.activity_new_activity_center);
  }
}
