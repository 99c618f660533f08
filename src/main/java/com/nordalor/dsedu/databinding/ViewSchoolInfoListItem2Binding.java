/*
 * Gives typed access to the view_school_info_list_item2 layout and the CampItem shown in it. Every
 * static inflate and bind method ends in the data binding library's inflateInternal or bind with
 * this one layout id, and supplies the default binding component when none is passed. The concrete
 * subclass holds the remaining views and turns the item into text. The item is written by the
 * subclass's setCampItem and read back here through getCampItem.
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
import com.nordalor.dsedu.data.CampItem;

public abstract class ViewSchoolInfoListItem2Binding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 4 of its bindings array.
   */
  @NonNull
  public final TextView viewToDetails;

  @Bindable
  protected CampItem mCampItem;

  protected ViewSchoolInfoListItem2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewToDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewToDetails = viewToDetails;
  }

  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    return mCampItem;
  }

  @NonNull
  public static ViewSchoolInfoListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolInfoListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return ViewDataBinding.<ViewSchoolInfoListItem2Binding>inflateInternal(inflater, R.layout.view_school_info_list_item2, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolInfoListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolInfoListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached.
    return ViewDataBinding.<ViewSchoolInfoListItem2Binding>inflateInternal(inflater, R.layout.view_school_info_list_item2, null, false, component);
  }

  @NonNull
  public static ViewSchoolInfoListItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolInfoListItem2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewSchoolInfoListItem2Binding)bind(component, view, R.layout.view_school_info_list_item2);
  }
}
