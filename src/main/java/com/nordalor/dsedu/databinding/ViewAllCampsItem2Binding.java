/*
 * Declares the typed handle for the second all-camps item layout: seven public views found by id,
 * the bindable CampItem that an implementing class renders, and static factories. The factories
 * either inflate the layout or bind to a view that is already inflated. Each overload without a
 * component passes the default component to its deprecated counterpart, and that counterpart hands
 * the view_all_camps_item2 layout resource to the data binding library.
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
import com.nordalor.dsedu.data.CampItem;

public abstract class ViewAllCampsItem2Binding extends ViewDataBinding {
  /**
   * Set only through setCampItem. Null is allowed by the annotations on both the setter and the
   * getter.
   */
  @Bindable
  protected CampItem mCampItem;

  public final TextView viewExchange;

  public final TextView viewIntegral;

  public final LinearLayout viewIntegralExchange;

  public final TextView viewTvCampOriginalPrice;

  public final TextView viewTvCampParticipate;

  public final TextView viewTvCampPreferentialPrice;

  public final TextView viewTvCampState;

  /**
   * The views arrive in alphabetical order of their field names. An implementing class must pass
   * them from its mapped slots in exactly this order, or a view will be stored in the wrong field.
   */
  protected ViewAllCampsItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView viewExchange, TextView viewIntegral, LinearLayout viewIntegralExchange,
      TextView viewTvCampOriginalPrice, TextView viewTvCampParticipate,
      TextView viewTvCampPreferentialPrice, TextView viewTvCampState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewExchange = viewExchange;
    this.viewIntegral = viewIntegral;
    this.viewIntegralExchange = viewIntegralExchange;
    this.viewTvCampOriginalPrice = viewTvCampOriginalPrice;
    this.viewTvCampParticipate = viewTvCampParticipate;
    this.viewTvCampPreferentialPrice = viewTvCampPreferentialPrice;
    this.viewTvCampState = viewTvCampState;
  }

  /**
   * Implementing classes decide how the camp fields reach the views; the getter returns whatever
   * was last stored here.
   */
  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    return mCampItem;
  }

  @NonNull
  public static ViewAllCampsItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the parent only lends its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllCampsItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAllCampsItem2Binding>inflateInternal(inflater, R.layout.view_all_camps_item2, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAllCampsItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAllCampsItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the caller must attach the returned root itself.
    return ViewDataBinding.<ViewAllCampsItem2Binding>inflateInternal(inflater, R.layout.view_all_camps_item2, null, false, component);
  }

  public static ViewAllCampsItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAllCampsItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of this layout.
    return (ViewAllCampsItem2Binding)bind(component, view, R.layout.view_all_camps_item2);
  }
}
