/*
 * Gives typed access to four views of the item_level layout: a LinearLayout named llContainer and
 * three TextViews. Instances come from inflate overloads, which create the layout with or without
 * a parent, or from bind overloads, which wrap an existing tree. Each public overload without a
 * component passes DataBindingUtil.getDefaultComponent() to its deprecated twin. The twin then
 * calls ViewDataBinding with R.layout.item_level to get the matching subclass.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.item_level.
 */
public abstract class ItemLevelBinding extends ViewDataBinding {
  /**
   * A child container within the layout, held as a typed LinearLayout so its child views can be
   * managed without a cast.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpCount;

  /**
   * Parameters come in alphabetical field order: llContainer, tvLevel, tvName, tvUpCount. The
   * three TextView parameters can be swapped without a compile error, so subclasses must keep this
   * order.
   */
  protected ItemLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llContainer, TextView tvLevel, TextView tvName, TextView tvUpCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvUpCount = tvUpCount;
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root; false or a null root returns it
    // unattached.
    return ViewDataBinding.<ItemLevelBinding>inflateInternal(inflater, R.layout.item_level, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the inflated root is detached and its layout_ attributes are
    // not resolved.
    return ViewDataBinding.<ItemLevelBinding>inflateInternal(inflater, R.layout.item_level, null, false, component);
  }

  public static ItemLevelBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from item_level, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding type returned for R.layout.item_level.
    return (ItemLevelBinding)bind(component, view, R.layout.item_level);
  }
}
