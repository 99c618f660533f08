/*
 * Declares the typed handle for the school-class list card: eight view references held as final
 * fields, a bindable SchoolItem, and static factories that inflate
 * R.layout.view_school_class_list_item or bind a view already inflated from it. The factories go
 * through ViewDataBinding, which builds the concrete binding and passes the located views to the
 * protected constructor. The item is supplied through setSchoolItem, and the subclass binds its
 * name into a text view that is not among the public fields.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolItem;

/**
 * Callers work against this abstract type, and the subclass supplies setSchoolItem and the
 * rebinding.
 */
public abstract class ViewSchoolClassListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewIvSchoolClassFirst;

  @NonNull
  public final LinearLayout viewLlCardA;

  @NonNull
  public final LinearLayout viewTimeLl;

  @NonNull
  public final TextView viewToDetails;

  @NonNull
  public final TextView viewTvClassName;

  @NonNull
  public final TextView viewTvClassTime;

  @NonNull
  public final TextView viewTvSchoolClassFirst;

  @NonNull
  public final TextView viewTvSchoolClassLast;

  /**
   * SchoolItem last passed to setSchoolItem, and null until one is set. The getter and the
   * subclass's binding pass read it.
   */
  @Bindable
  protected SchoolItem mSchoolItem;

  /**
   * Receives views already located in the inflated card. Many arguments share a type, so the order
   * must match the subclass call or views would be swapped without a compile error.
   */
  protected ViewSchoolClassListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView viewIvSchoolClassFirst, LinearLayout viewLlCardA,
      LinearLayout viewTimeLl, TextView viewToDetails, TextView viewTvClassName,
      TextView viewTvClassTime, TextView viewTvSchoolClassFirst, TextView viewTvSchoolClassLast) {
    // The subclass passes 0, so no observable field is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvSchoolClassFirst = viewIvSchoolClassFirst;
    this.viewLlCardA = viewLlCardA;
    this.viewTimeLl = viewTimeLl;
    this.viewToDetails = viewToDetails;
    this.viewTvClassName = viewTvClassName;
    this.viewTvClassTime = viewTvClassTime;
    this.viewTvSchoolClassFirst = viewTvSchoolClassFirst;
    this.viewTvSchoolClassLast = viewTvSchoolClassLast;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind. A null item binds null to
   * the name text.
   */
  public abstract void setSchoolItem(@Nullable SchoolItem schoolItem);

  @Nullable
  public SchoolItem getSchoolItem() {
    return mSchoolItem;
  }

  /**
   * Typical list-adapter entry point: pass the parent and false so the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ViewSchoolClassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and maps its views into a new binding.
    return ViewDataBinding.<ViewSchoolClassListItemBinding>inflateInternal(inflater, R.layout.view_school_class_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolClassListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters are resolved only once the card is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolClassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the card is not attached.
    return ViewDataBinding.<ViewSchoolClassListItemBinding>inflateInternal(inflater, R.layout.view_school_class_list_item, null, false, component);
  }

  @NonNull
  public static ViewSchoolClassListItemBinding bind(@NonNull View view) {
    // Used for a card view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolClassListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding to build, so the view must come from this layout.
    return (ViewSchoolClassListItemBinding)bind(component, view, R.layout.view_school_class_list_item);
  }
}
