/*
 * Gives callers typed access to the course exchange row's viewExchange view and its bookItem
 * variable, and creates the binding by inflating R.layout.view_course_exchange_item or by
 * attaching to a view already inflated from it. The inflate and bind overloads without a component
 * fill in DataBindingUtil's default component and forward to the overloads that take one. Setting
 * the item goes through the abstract setBookItem, which the subclass implements.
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
import com.nordalor.dsedu.data.BookItem;

/**
 * Typed view references for R.layout.view_course_exchange_item; its list (module.integral.fragment.CourseExchangeFragment) is not in the tree yet
 */
public abstract class ViewCourseExchangeItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, so the reference stays fixed while the binding lives.
   */
  @NonNull
  public final TextView viewExchange;

  /**
   * Written only by the subclass setter, so getBookItem returns null until setBookItem has been
   * called.
   */
  @Bindable
  protected BookItem mBookItem;

  protected ViewCourseExchangeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewExchange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewExchange = viewExchange;
  }

  public abstract void setBookItem(@Nullable BookItem BookItem);

  @Nullable
  public BookItem getBookItem() {
    return mBookItem;
  }

  @NonNull
  public static ViewCourseExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCourseExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the returned binding's root
    // is the inflated view.
    return ViewDataBinding.<ViewCourseExchangeItemBinding>inflateInternal(inflater, R.layout.view_course_exchange_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCourseExchangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCourseExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<ViewCourseExchangeItemBinding>inflateInternal(inflater, R.layout.view_course_exchange_item, null, false, component);
  }

  public static ViewCourseExchangeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCourseExchangeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the shared bind returns the base binding type, and it holds only
    // for views inflated from this layout.
    return (ViewCourseExchangeItemBinding)bind(component, view, R.layout.view_course_exchange_item);
  }
}
