/*
 * Holds typed, non-null handles to the nine widgets of the clock-in layout and supplies static
 * factories that create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_clock_in. The overloads differ only in the parent, the attach flag and the
 * binding component, and those without a component pass DataBindingUtil.getDefaultComponent().
 * bind wraps a view tree that is already inflated instead of creating one. A concrete subclass
 * maps the widgets out of the tree and passes them to the protected constructor in its parameter
 * order.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.activity_clock_in; the subclass sets each field once.
 */
public abstract class ActivityClockInBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final RTextView rtvVisible;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPeriodTime;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewRight;

  /**
   * Several arguments share a type (three TextViews, two EditTexts), so the caller's argument
   * order alone decides which widget lands in which field, and a swapped pair still compiles.
   */
  protected ActivityClockInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, EditText etTitle, RTextView rtvVisible, RecyclerView rvImgs,
      TextView tvName, TextView tvPeriodTime, TextView tvPostTime, ImageView viewBack,
      TextView viewRight) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.rtvVisible = rtvVisible;
    this.rvImgs = rvImgs;
    this.tvName = tvName;
    this.tvPeriodTime = tvPeriodTime;
    this.tvPostTime = tvPostTime;
    this.viewBack = viewBack;
    this.viewRight = viewRight;
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClockInBinding>inflateInternal(inflater, R.layout.activity_clock_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout parameters are not resolved
    // against any parent, and the caller must add the root to a hierarchy itself.
    return ViewDataBinding.<ActivityClockInBinding>inflateInternal(inflater, R.layout.activity_clock_in, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityClockInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClockInBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view; the cast narrows that
    // result to this type.
    return (ActivityClockInBinding)bind(component, view, R.layout.activity_clock_in);
  }
}
