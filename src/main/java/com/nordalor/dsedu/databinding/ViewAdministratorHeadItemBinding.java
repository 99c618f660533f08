/*
 * Declares the typed handle for the administrator head item layout: one public LinearLayout found
 * by id, the bindable UserItem that the subclass renders, and static factories. The factories
 * either inflate the layout or bind to a view that is already inflated. Overloads without a
 * component pass the default component to their deprecated counterparts, which hand this layout's
 * resource to the data binding library.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;

public abstract class ViewAdministratorHeadItemBinding extends ViewDataBinding {
  /**
   * This field is written only through setUserItem in the subclass. Null is allowed.
   */
  @Bindable
  protected UserItem mUserItem;

  public final LinearLayout viewAdInfo;

  protected ViewAdministratorHeadItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout viewAdInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAdInfo = viewAdInfo;
  }

  /**
   * Implementations store the user, mark it dirty and request a rebind, so the views change on the
   * next pass.
   */
  public abstract void setUserItem(@Nullable UserItem userItem);

  @Nullable
  public UserItem getUserItem() {
    return mUserItem;
  }

  @NonNull
  public static ViewAdministratorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAdministratorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAdministratorHeadItemBinding>inflateInternal(inflater, R.layout.view_administrator_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAdministratorHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAdministratorHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<ViewAdministratorHeadItemBinding>inflateInternal(inflater, R.layout.view_administrator_head_item, null, false, component);
  }

  public static ViewAdministratorHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAdministratorHeadItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of this layout.
    return (ViewAdministratorHeadItemBinding)bind(component, view, R.layout.view_administrator_head_item);
  }
}
