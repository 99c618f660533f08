/*
 * Holds the CampOrderInfoItem shown by a camp sign-up list item and provides inflate and bind
 * entry points for R.layout.camp_sign_up_list_item. The item lives in the protected
 * mCampOrderInfoItem field, which only the subclass's setter writes. The getter returns it as is,
 * so it stays null until the setter runs. Overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampOrderInfoItem;

/**
 * Typed view references for R.layout.camp_sign_up_list_item; the subclass sets each field once.
 */
public abstract class CampSignUpListItemBinding extends ViewDataBinding {
  @Bindable
  protected CampOrderInfoItem mCampOrderInfoItem;

  /**
   * No views are exposed as fields; the subclass keeps its bound views private.
   */
  protected CampSignUpListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind. Null is accepted.
   */
  public abstract void setCampOrderInfoItem(@Nullable CampOrderInfoItem campOrderInfoItem);

  @Nullable
  public CampOrderInfoItem getCampOrderInfoItem() {
    return mCampOrderInfoItem;
  }

  @NonNull
  public static CampSignUpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampSignUpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CampSignUpListItemBinding>inflateInternal(inflater, R.layout.camp_sign_up_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CampSignUpListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampSignUpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CampSignUpListItemBinding>inflateInternal(inflater, R.layout.camp_sign_up_list_item, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static CampSignUpListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CampSignUpListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CampSignUpListItemBinding)bind(component, view, R.layout.camp_sign_up_list_item);
  }
}
