/*
 * Exposes the single ImageView of the item_grow_self layout as a final field. The class offers
 * inflate overloads that create the layout and bind overloads that wrap a tree already inflated
 * from it. The overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated variants, which pass R.layout.item_grow_self to ViewDataBinding to get the concrete
 * subclass.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.item_grow_self.
 */
public abstract class ItemGrowSelfBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  /**
   * Stores the one view found in the layout; the field is final, so it cannot be replaced later.
   */
  protected ItemGrowSelfBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
  }

  @NonNull
  public static ItemGrowSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGrowSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated view to root; with false or a null root, it comes back
    // unattached.
    return ViewDataBinding.<ItemGrowSelfBinding>inflateInternal(inflater, R.layout.item_grow_self, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGrowSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGrowSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the XML root have nothing to apply to.
    return ViewDataBinding.<ItemGrowSelfBinding>inflateInternal(inflater, R.layout.item_grow_self, null, false, component);
  }

  public static ItemGrowSelfBinding bind(@NonNull View view) {
    // The view must come from item_grow_self; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGrowSelfBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base binding returned by the library to this type.
    return (ItemGrowSelfBinding)bind(component, view, R.layout.item_grow_self);
  }
}
