/*
 * Holds the views of the view_class_group_add_list_item layout, exposing an add icon and a
 * class-group label as final fields, together with one bindable ClassDetailsItem. Callers hand the
 * item to setClassDetailsItem. The concrete subclass implements that setter so it stores the item
 * and schedules a refresh of the views that depend on it. The getter returns whatever was last
 * set, which may be null. The inflate and bind helpers reach the concrete class through
 * ViewDataBinding using this layout's id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;

public abstract class ViewClassGroupAddListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewGroupIvAdd;

  @NonNull
  public final TextView viewTvClassGroup;

  @Bindable
  protected ClassDetailsItem mClassDetailsItem;

  protected ViewClassGroupAddListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView viewGroupIvAdd, TextView viewTvClassGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewGroupIvAdd = viewGroupIvAdd;
    this.viewTvClassGroup = viewTvClassGroup;
  }

  /**
   * Null is accepted. In the concrete binding, null makes the next pass write null to both the
   * image and the name text.
   */
  public abstract void setClassDetailsItem(@Nullable ClassDetailsItem classDetailsItem);

  @Nullable
  public ClassDetailsItem getClassDetailsItem() {
    return mClassDetailsItem;
  }

  /**
   * attachToRoot true adds the inflated root to root, while false uses root only for layout
   * params.
   */
  @NonNull
  public static ViewClassGroupAddListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClassGroupAddListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClassGroupAddListItemBinding>inflateInternal(inflater, R.layout.view_class_group_add_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClassGroupAddListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClassGroupAddListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClassGroupAddListItemBinding>inflateInternal(inflater, R.layout.view_class_group_add_list_item, null, false, component);
  }

  /**
   * The view must be the root of this layout, since the layout id used for binding is fixed.
   */
  public static ViewClassGroupAddListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClassGroupAddListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewClassGroupAddListItemBinding)bind(component, view, R.layout.view_class_group_add_list_item);
  }
}
