/*
 * Gives typed access to the view_select_book_item layout, which has a title text view and a
 * CategoryGridView, bound to a BookItem. Each static inflate and bind method resolves to the
 * library's inflateInternal or bind with this layout id, and uses DataBindingUtil's default
 * component when none is passed. setBookItem is abstract, so a subclass stores the item and
 * updates the views, while getBookItem just returns mBookItem.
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
import com.nordalor.dsedu.view.CategoryGridView;

public abstract class ViewSelectBookItemBinding extends ViewDataBinding {
  @NonNull
  public final CategoryGridView viewCampContent;

  @NonNull
  public final TextView viewTvSelectCampTitle;

  /**
   * Null until a subclass's setBookItem stores a value; getBookItem then returns it as is.
   */
  @Bindable
  protected BookItem mBookItem;

  /**
   * The views arrive already resolved from the inflated layout; this constructor only stores them
   * after the base setup.
   */
  protected ViewSelectBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CategoryGridView viewCampContent, TextView viewTvSelectCampTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCampContent = viewCampContent;
    this.viewTvSelectCampTitle = viewTvSelectCampTitle;
  }

  public abstract void setBookItem(@Nullable BookItem bookItem);

  @Nullable
  public BookItem getBookItem() {
    return mBookItem;
  }

  @NonNull
  public static ViewSelectBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelectBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSelectBookItemBinding>inflateInternal(inflater, R.layout.view_select_book_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSelectBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelectBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSelectBookItemBinding>inflateInternal(inflater, R.layout.view_select_book_item, null, false, component);
  }

  @NonNull
  public static ViewSelectBookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSelectBookItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated view of view_select_book_item rather than inflating a new one.
    return (ViewSelectBookItemBinding)bind(component, view, R.layout.view_select_book_item);
  }
}
