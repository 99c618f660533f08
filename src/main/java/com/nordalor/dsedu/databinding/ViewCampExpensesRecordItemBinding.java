/*
 * Declares the typed handle for one expenses record row. It holds a single public text view that
 * callers fill themselves, and a bindable expensesRecordItem that the concrete subclass writes
 * into the other views. Static inflate and bind methods are the entry points. Overloads without a
 * component use DataBindingUtil's default one, and each resolves through inflateInternal or the
 * base bind helper with this layout's resource id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExpensesRecordItem;

/**
 * Typed view references for R.layout.view_camp_expenses_record_item.
 */
public abstract class ViewCampExpensesRecordItemBinding extends ViewDataBinding {
  /**
   * The only view with an id in this layout; the subclass never writes to it, so its contents come
   * from callers.
   */
  @NonNull
  public final TextView viewRecordValue4;

  /**
   * The last value passed to setExpensesRecordItem, possibly null; getExpensesRecordItem returns
   * it unchanged.
   */
  @Bindable
  protected ExpensesRecordItem mExpensesRecordItem;

  protected ViewCampExpensesRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewRecordValue4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewRecordValue4 = viewRecordValue4;
  }

  /**
   * Abstract so the subclass can mark its dirty bit and request a rebind along with storing the
   * item.
   */
  public abstract void setExpensesRecordItem(@Nullable ExpensesRecordItem expensesRecordItem);

  @Nullable
  public ExpensesRecordItem getExpensesRecordItem() {
    return mExpensesRecordItem;
  }

  @NonNull
  public static ViewCampExpensesRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCampExpensesRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCampExpensesRecordItemBinding>inflateInternal(inflater, R.layout.view_camp_expenses_record_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCampExpensesRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCampExpensesRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCampExpensesRecordItemBinding>inflateInternal(inflater, R.layout.view_camp_expenses_record_item, null, false, component);
  }

  public static ViewCampExpensesRecordItemBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCampExpensesRecordItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_camp_expenses_record_item.
    return (ViewCampExpensesRecordItemBinding)bind(component, view, R.layout.view_camp_expenses_record_item);
  }
}
