/*
 * Exposes typed references to the views of fragment_registration_apply and carries one
 * ActivityItem as a bindable property. The inflate methods build the tree from
 * R.layout.fragment_registration_apply and bind wraps a tree that already exists; both go through
 * ViewDataBinding, which creates the concrete subclass and passes the views to the protected
 * constructor. The item is supplied afterwards through setActivityItem, which the subclass
 * implements, and read back through getActivityItem, so the two calls share the mActivityItem
 * field.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.view.CategoryGridView;

public abstract class FragmentRegistrationApplyBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton viewBtnAdd;

  @NonNull
  public final MaterialButton viewBtnGoCallTel;

  @NonNull
  public final LinearLayout viewCdPrompt;

  @NonNull
  public final MaterialButton viewDetermine;

  @NonNull
  public final ImageView viewIvGuide;

  @NonNull
  public final LinearLayout viewLlActivityInfo;

  @NonNull
  public final LinearLayout viewLlApplyDes;

  @NonNull
  public final LinearLayout viewLlApplyFontDes;

  @NonNull
  public final RelativeLayout viewPayment;

  @NonNull
  public final TextView viewPurchasingPrice;

  @NonNull
  public final CategoryGridView viewRlListEdit;

  @NonNull
  public final TextView viewTvApplyDes;

  @NonNull
  public final TextView viewTvApplyFontDes;

  @NonNull
  public final TextView viewTvApplyFontMoney;

  @NonNull
  public final TextView viewTvApplyFontNumber;

  @NonNull
  public final TextView viewTvApplyMoney;

  @NonNull
  public final TextView viewTvApplyNumber;

  @NonNull
  public final TextView viewTvEnd;

  @NonNull
  public final TextView viewTvEndTime;

  @NonNull
  public final TextView viewTvOrganizer;

  @NonNull
  public final TextView viewTvOrganizerTel;

  @NonNull
  public final TextView viewTvPromptPay;

  @NonNull
  public final TextView viewTvStart;

  @NonNull
  public final TextView viewTvStartTime;

  @Bindable
  protected ActivityItem mActivityItem;

  /**
   * Views arrive in the alphabetical order of the field names and a subclass must pass them at the
   * same positions. The item is not a parameter, so it is still null when construction ends.
   */
  protected FragmentRegistrationApplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton viewBtnAdd, MaterialButton viewBtnGoCallTel,
      LinearLayout viewCdPrompt, MaterialButton viewDetermine, ImageView viewIvGuide,
      LinearLayout viewLlActivityInfo, LinearLayout viewLlApplyDes, LinearLayout viewLlApplyFontDes,
      RelativeLayout viewPayment, TextView viewPurchasingPrice, CategoryGridView viewRlListEdit,
      TextView viewTvApplyDes, TextView viewTvApplyFontDes, TextView viewTvApplyFontMoney,
      TextView viewTvApplyFontNumber, TextView viewTvApplyMoney, TextView viewTvApplyNumber,
      TextView viewTvEnd, TextView viewTvEndTime, TextView viewTvOrganizer,
      TextView viewTvOrganizerTel, TextView viewTvPromptPay, TextView viewTvStart,
      TextView viewTvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnAdd = viewBtnAdd;
    this.viewBtnGoCallTel = viewBtnGoCallTel;
    this.viewCdPrompt = viewCdPrompt;
    this.viewDetermine = viewDetermine;
    this.viewIvGuide = viewIvGuide;
    this.viewLlActivityInfo = viewLlActivityInfo;
    this.viewLlApplyDes = viewLlApplyDes;
    this.viewLlApplyFontDes = viewLlApplyFontDes;
    this.viewPayment = viewPayment;
    this.viewPurchasingPrice = viewPurchasingPrice;
    this.viewRlListEdit = viewRlListEdit;
    this.viewTvApplyDes = viewTvApplyDes;
    this.viewTvApplyFontDes = viewTvApplyFontDes;
    this.viewTvApplyFontMoney = viewTvApplyFontMoney;
    this.viewTvApplyFontNumber = viewTvApplyFontNumber;
    this.viewTvApplyMoney = viewTvApplyMoney;
    this.viewTvApplyNumber = viewTvApplyNumber;
    this.viewTvEnd = viewTvEnd;
    this.viewTvEndTime = viewTvEndTime;
    this.viewTvOrganizer = viewTvOrganizer;
    this.viewTvOrganizerTel = viewTvOrganizerTel;
    this.viewTvPromptPay = viewTvPromptPay;
    this.viewTvStart = viewTvStart;
    this.viewTvStartTime = viewTvStartTime;
  }

  public abstract void setActivityItem(@Nullable ActivityItem activityItem);

  @Nullable
  public ActivityItem getActivityItem() {
    return mActivityItem;
  }

  /**
   * Uses the default component; attachToRoot true adds the tree to root, while false uses root
   * only for layout parameters.
   */
  @NonNull
  public static FragmentRegistrationApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes this layout id to inflateInternal, which inflates the tree and returns the binding made
   * for it; component may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentRegistrationApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationApplyBinding>inflateInternal(inflater, R.layout.fragment_registration_apply, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view's layout attributes wait until it is added to a
   * container.
   */
  @NonNull
  public static FragmentRegistrationApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegistrationApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRegistrationApplyBinding>inflateInternal(inflater, R.layout.fragment_registration_apply, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_registration_apply tree using the default component.
   */
  public static FragmentRegistrationApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result to this type, so view must be the root of a fragment_registration_apply tree.
   */
  @Deprecated
  public static FragmentRegistrationApplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRegistrationApplyBinding)bind(component, view, R.layout.fragment_registration_apply);
  }
}
