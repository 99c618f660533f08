/*
 * Gives typed access to the view_school_info_list_item layout and the SchoolInfoBean it displays.
 * Each static inflate and bind method funnels into the library's inflateInternal or bind with that
 * single layout id, and takes the binding component from DataBindingUtil when the caller gives
 * none. The subclass keeps the other views and formats the bean. setSchoolInfoBean, implemented
 * there, stores into mSchoolInfoBean, which getSchoolInfoBean returns unchanged.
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
import com.nordalor.dsedu.data.SchoolInfoBean;

public abstract class ViewSchoolInfoListItemBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass from slot 4 of its bindings array, which is mapped by id rather than
   * by tag.
   */
  @NonNull
  public final TextView viewToDetails;

  /**
   * Set only through setSchoolInfoBean in the subclass. Null is allowed and gives an empty name
   * and zero counts there.
   */
  @Bindable
  protected SchoolInfoBean mSchoolInfoBean;

  protected ViewSchoolInfoListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewToDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewToDetails = viewToDetails;
  }

  public abstract void setSchoolInfoBean(@Nullable SchoolInfoBean schoolInfoBean);

  @Nullable
  public SchoolInfoBean getSchoolInfoBean() {
    return mSchoolInfoBean;
  }

  @NonNull
  public static ViewSchoolInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used, so adapters registered on it apply to this binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSchoolInfoListItemBinding>inflateInternal(inflater, R.layout.view_school_info_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSchoolInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSchoolInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so callers add the root themselves.
    return ViewDataBinding.<ViewSchoolInfoListItemBinding>inflateInternal(inflater, R.layout.view_school_info_list_item, null, false, component);
  }

  @NonNull
  public static ViewSchoolInfoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSchoolInfoListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewSchoolInfoListItemBinding)bind(component, view, R.layout.view_school_info_list_item);
  }
}
