/*
 * Declares typed references to the training camp details screen and one bindable CampItem. The
 * views include a Banner, a CoordinatorLayout, a NotScrollViewPager with a TabLayout, a
 * CategoryGridView and price text views. The inflate and bind overloads all go through
 * ViewDataBinding with R.layout.activity_training_camp_details. A subclass passes the views to the
 * protected constructor, which is the only place the final view fields are assigned. The camp item
 * is the one piece of state that can change later. It is written only through setCampItem, which
 * the subclass implements, and read through getCampItem.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.view.CategoryGridView;
import com.nordalor.dsedu.view.NotScrollViewPager;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;

/**
 * Typed view references for R.layout.activity_training_camp_details; the subclass sets each field once.
 */
public abstract class ActivityTrainingCampDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Banner viewBannerPay;

  /**
   * A CoordinatorLayout, not a loading widget, despite the field name.
   */
  @NonNull
  public final CoordinatorLayout viewBaseLoading;

  @NonNull
  public final RTextView viewBtnCampSubmit;

  @NonNull
  public final FrameLayout viewCampFlBanner;

  @NonNull
  public final FrameLayout viewCampPayMore;

  @NonNull
  public final LinearLayout viewCampSignList;

  /**
   * A NotScrollViewPager is paired with the TabLayout field below.
   */
  @NonNull
  public final NotScrollViewPager viewCmapDetailsPager;

  @NonNull
  public final TabLayout viewCmapDetailsTabs;

  @NonNull
  public final LinearLayout viewLlPay;

  /**
   * This is a CategoryGridView, so the subclass must cast this slot to that class.
   */
  @NonNull
  public final CategoryGridView viewSignUpList;

  @NonNull
  public final TextView viewTvCampOriginalPrice;

  @NonNull
  public final RTextView viewTvCampParticipate;

  @NonNull
  public final TextView viewTvCampPreferentialPrice;

  @Bindable
  protected CampItem mCampItem;

  /**
   * Parameters follow alphabetical field order, so viewCmapDetailsPager comes before viewLlPay. A
   * subclass must pass the views in this sequence.
   */
  protected ActivityTrainingCampDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Banner viewBannerPay, CoordinatorLayout viewBaseLoading,
      RTextView viewBtnCampSubmit, FrameLayout viewCampFlBanner, FrameLayout viewCampPayMore,
      LinearLayout viewCampSignList, NotScrollViewPager viewCmapDetailsPager,
      TabLayout viewCmapDetailsTabs, LinearLayout viewLlPay, CategoryGridView viewSignUpList,
      TextView viewTvCampOriginalPrice, RTextView viewTvCampParticipate,
      TextView viewTvCampPreferentialPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBannerPay = viewBannerPay;
    this.viewBaseLoading = viewBaseLoading;
    this.viewBtnCampSubmit = viewBtnCampSubmit;
    this.viewCampFlBanner = viewCampFlBanner;
    this.viewCampPayMore = viewCampPayMore;
    this.viewCampSignList = viewCampSignList;
    this.viewCmapDetailsPager = viewCmapDetailsPager;
    this.viewCmapDetailsTabs = viewCmapDetailsTabs;
    this.viewLlPay = viewLlPay;
    this.viewSignUpList = viewSignUpList;
    this.viewTvCampOriginalPrice = viewTvCampOriginalPrice;
    this.viewTvCampParticipate = viewTvCampParticipate;
    this.viewTvCampPreferentialPrice = viewTvCampPreferentialPrice;
  }

  /**
   * Only the subclass can set the item, and null is accepted. Direct writes to mCampItem bypass
   * whatever that implementation does.
   */
  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    // Returns null until setCampItem has stored an item.
    return mCampItem;
  }

  @NonNull
  public static ActivityTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and with attachToRoot true it also receives the new view.
    return ViewDataBinding.<ActivityTrainingCampDetailsBinding>inflateInternal(inflater, R.layout.activity_training_camp_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<ActivityTrainingCampDetailsBinding>inflateInternal(inflater, R.layout.activity_training_camp_details, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityTrainingCampDetailsBinding bind(@NonNull View view) {
    // The view must already contain this layout; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrainingCampDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding, and the cast narrows it to this type.
    return (ActivityTrainingCampDetailsBinding)bind(component, view, R.layout.activity_training_camp_details);
  }
}
