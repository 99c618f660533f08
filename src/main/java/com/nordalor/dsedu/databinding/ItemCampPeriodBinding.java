/*
 * Lists the four views of the item_camp_period layout as public final fields, two of them
 * RTextView and two plain TextView. Callers get an instance either by inflating the layout or by
 * binding a view that was inflated from it earlier. The public overloads without a component
 * forward to their deprecated twins with DataBindingUtil.getDefaultComponent(), and the twins call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_camp_period, which
 * pick the concrete subclass for that layout.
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
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_camp_period.
 */
public abstract class ItemCampPeriodBinding extends ViewDataBinding {
  @NonNull
  public final RTextView rtvBtn;

  @NonNull
  public final RTextView rtvTag;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters come in alphabetical field order: rtvBtn, rtvTag, tvTeacher, tvTime. The two
   * RTextView arguments and the two TextView arguments can be swapped without a compile error, so
   * subclasses must keep this order.
   */
  protected ItemCampPeriodBinding(Object _bindingComponent, View _root, int _localFieldCount, RTextView rtvBtn, RTextView rtvTag, TextView tvTeacher, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtvBtn = rtvBtn;
    this.rtvTag = rtvTag;
    this.tvTeacher = tvTeacher;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemCampPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCampPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // unattached; with true it is added to root.
    return ViewDataBinding.<ItemCampPeriodBinding>inflateInternal(inflater, R.layout.item_camp_period, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCampPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCampPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the layout_ attributes on the XML root get no parent to apply
    // to, and the view stays detached.
    return ViewDataBinding.<ItemCampPeriodBinding>inflateInternal(inflater, R.layout.item_camp_period, null, false, component);
  }

  public static ItemCampPeriodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCampPeriodBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_camp_period; the cast narrows the base binding
    // type that ViewDataBinding.bind returns.
    return (ItemCampPeriodBinding)bind(component, view, R.layout.item_camp_period);
  }
}
