/*
 * Gives typed access to the registration-details content item views: two divider views, the name
 * and phone rows, and an info text. It also holds a bindable RegInfoItem. Callers inflate or bind
 * through the static methods, which resolve R.layout.view_registration_details_content_item
 * through the data binding library. They then pass the item to setRegInfoItem so that the subclass
 * writes its fields into the layout on the next rebind.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.RegInfoItem;

@SuppressWarnings("unchecked")
public abstract class ViewRegistrationDetailsContentItemBinding extends ViewDataBinding {
  /**
   * Typed only as View, so only generic view methods are available on this divider through the
   * field.
   */
  @NonNull
  public final View viewClDivider1;

  @NonNull
  public final View viewClDivider2;

  @NonNull
  public final LinearLayout viewLlName;

  @NonNull
  public final LinearLayout viewLlPhone;

  @NonNull
  public final TextView viewTvInfoInf;

  /**
   * Last item set; getRegInfoItem returns it unchanged, and it is null until the setter is called.
   */
  @Bindable
  protected RegInfoItem mRegInfoItem;

  protected ViewRegistrationDetailsContentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View viewClDivider1, View viewClDivider2, LinearLayout viewLlName,
      LinearLayout viewLlPhone, TextView viewTvInfoInf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewClDivider1 = viewClDivider1;
    this.viewClDivider2 = viewClDivider2;
    this.viewLlName = viewLlName;
    this.viewLlPhone = viewLlPhone;
    this.viewTvInfoInf = viewTvInfoInf;
  }

  /**
   * The shown implementation stores the item, marks it dirty and requests a rebind; a null item
   * leaves the name and phone texts empty on the next pass.
   */
  public abstract void setRegInfoItem(@Nullable RegInfoItem regInfoItem);

  @Nullable
  public RegInfoItem getRegInfoItem() {
    return mRegInfoItem;
  }

  /**
   * Uses the library's default component, so any component-provided binding adapters come from
   * that default.
   */
  @NonNull
  public static ViewRegistrationDetailsContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationDetailsContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationDetailsContentItemBinding>inflateInternal(inflater, R.layout.view_registration_details_content_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned detached.
   */
  @NonNull
  public static ViewRegistrationDetailsContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationDetailsContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationDetailsContentItemBinding>inflateInternal(inflater, R.layout.view_registration_details_content_item, null, false, component);
  }

  /**
   * Binds to a view inflated elsewhere from this layout; the cast assumes the library returns this
   * class for that layout id.
   */
  public static ViewRegistrationDetailsContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRegistrationDetailsContentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewRegistrationDetailsContentItemBinding)bind(component, view, R.layout.view_registration_details_content_item);
  }
}
