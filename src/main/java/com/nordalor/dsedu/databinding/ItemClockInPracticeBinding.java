/*
 * Holds the three text views of the item_clock_in_practice layout as final fields and gives static
 * ways to get an instance. Callers can inflate the layout from a LayoutInflater, with or without a
 * parent, or bind a view tree that was inflated earlier. Each public entry without a component
 * argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(). Those twins
 * go through ViewDataBinding, which creates the subclass registered for
 * R.layout.item_clock_in_practice.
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

/**
 * Typed view references for R.layout.item_clock_in_practice.
 */
public abstract class ItemClockInPracticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive in alphabetical field order (content, time, title). All three are TextView,
   * so a swapped argument would compile and show text in the wrong view; subclasses must keep this
   * order.
   */
  protected ItemClockInPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemClockInPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClockInPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; then nothing is attached whatever attachToRoot says, and the XML root's
    // layout params are not applied.
    return ViewDataBinding.<ItemClockInPracticeBinding>inflateInternal(inflater, R.layout.item_clock_in_practice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemClockInPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClockInPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the returned root
    // is always detached.
    return ViewDataBinding.<ItemClockInPracticeBinding>inflateInternal(inflater, R.layout.item_clock_in_practice, null, false, component);
  }

  public static ItemClockInPracticeBinding bind(@NonNull View view) {
    // Works on a tree created elsewhere, which must come from item_clock_in_practice; the inflate
    // overloads create a new tree instead.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClockInPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding type returned by the library's bind.
    return (ItemClockInPracticeBinding)bind(component, view, R.layout.item_clock_in_practice);
  }
}
