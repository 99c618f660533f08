/*
 * Declares the abstract view binding for the activity_apply_change_attribution layout, holding
 * final references to nine views: a NestedScrollView, two address TextViews, a LinearLayout, two
 * EditTexts, a RecyclerView, an AppCompatImageView and a MaterialButton. Every inflate overload
 * ends in ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, each
 * with R.layout.activity_apply_change_attribution. DataBindingUtil.getDefaultComponent() is used
 * when no component is passed. A concrete subclass finds the views and hands them in through the
 * protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_apply_change_attribution; the subclass sets each field once.
 */
public abstract class ActivityApplyChangeAttributionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView viewAgentVipHelp;

  @NonNull
  public final EditText viewEditAddress;

  @NonNull
  public final EditText viewEditMessage;

  @NonNull
  public final LinearLayout viewLlSelectAddress;

  @NonNull
  public final MaterialButton viewMbtSubmit;

  @NonNull
  public final RecyclerView viewRlListImage;

  @NonNull
  public final NestedScrollView viewRootContent;

  @NonNull
  public final TextView viewTvAddress;

  @NonNull
  public final TextView viewTvOldAddress;

  /**
   * viewEditAddress and viewEditMessage are both EditText, and viewTvAddress and viewTvOldAddress
   * are both TextView, so swapping either pair compiles and silently crosses the fields.
   */
  protected ActivityApplyChangeAttributionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView viewAgentVipHelp, EditText viewEditAddress,
      EditText viewEditMessage, LinearLayout viewLlSelectAddress, MaterialButton viewMbtSubmit,
      RecyclerView viewRlListImage, NestedScrollView viewRootContent, TextView viewTvAddress,
      TextView viewTvOldAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAgentVipHelp = viewAgentVipHelp;
    this.viewEditAddress = viewEditAddress;
    this.viewEditMessage = viewEditMessage;
    this.viewLlSelectAddress = viewLlSelectAddress;
    this.viewMbtSubmit = viewMbtSubmit;
    this.viewRlListImage = viewRlListImage;
    this.viewRootContent = viewRootContent;
    this.viewTvAddress = viewTvAddress;
    this.viewTvOldAddress = viewTvOldAddress;
  }

  @NonNull
  public static ActivityApplyChangeAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyChangeAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root during inflation.
    return ViewDataBinding.<ActivityApplyChangeAttributionBinding>inflateInternal(inflater, R.layout.activity_apply_change_attribution, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyChangeAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityApplyChangeAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the view comes back detached, and its XML layout parameters are not
    // applied until it is added to a container.
    return ViewDataBinding.<ActivityApplyChangeAttributionBinding>inflateInternal(inflater, R.layout.activity_apply_change_attribution, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityApplyChangeAttributionBinding bind(@NonNull View view) {
    // Fills in the default component; the two-argument overload does the lookup and the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyChangeAttributionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (ActivityApplyChangeAttributionBinding)bind(component, view, R.layout.activity_apply_change_attribution);
  }
}
