/*
 * Holds the image and the title, author, price and join-count TextViews of the camp item layout,
 * with static factories that inflate R.layout.item_camp or bind an existing view of it. The
 * component-free overloads fetch the default component and delegate to the deprecated ones, which
 * call inflateInternal or ViewDataBinding.bind with the layout id.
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

/**
 * Typed view references for R.layout.item_camp.
 */
public abstract class ItemCampBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  protected ItemCampBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView tvAuthor, TextView tvJoinCount, TextView tvPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters run ivImg, tvAuthor, tvJoinCount, tvPrice, tvTitle; a subclass must cast its
    // slots in this order, whatever their slot numbers.
    this.ivImg = ivImg;
    this.tvAuthor = tvAuthor;
    this.tvJoinCount = tvJoinCount;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCampBinding>inflateInternal(inflater, R.layout.item_camp, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view: no parent, not attached.
    return ViewDataBinding.<ItemCampBinding>inflateInternal(inflater, R.layout.item_camp, null, false, component);
  }

  public static ItemCampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampBinding bind(@NonNull View view, @Nullable Object component) {
    // Needs the item_camp root view; the result is cast to this type.
    return (ItemCampBinding)bind(component, view, R.layout.item_camp);
  }
}
