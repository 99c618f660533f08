/*
 * Declares the abstract binding for the training camp details screen. It holds a typed reference
 * to each view of that layout that has an id, plus one bindable CampItem. The concrete subclass
 * implements setCampItem and writes the item's values into the views. The static inflate overloads
 * build the view tree from R.layout.fragment_training_camp_details, and the bind overloads wrap a
 * tree that has already been inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, so both routes end in the same
 * ViewDataBinding call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.view.CategoryGridView;
import com.nordalor.dsedu.view.NotScrollViewPager;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;

public abstract class FragmentTrainingCampDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RImageView rivHead1;

  @NonNull
  public final RImageView rivHead2;

  @NonNull
  public final RImageView rivHead3;

  @NonNull
  public final Banner viewBannerPay;

  @NonNull
  public final CoordinatorLayout viewBaseLoading;

  @NonNull
  public final ConstraintLayout viewBgBottom;

  @NonNull
  public final RTextView viewBtnCampSubmit;

  @NonNull
  public final FrameLayout viewCampFlBanner;

  @NonNull
  public final FrameLayout viewCampPayMore;

  @NonNull
  public final LinearLayout viewCampSignList;

  @NonNull
  public final NotScrollViewPager viewCmapDetailsPager;

  @NonNull
  public final TabLayout viewCmapDetailsTabs;

  @NonNull
  public final TextView viewExchange;

  @NonNull
  public final TextView viewIntegral;

  @NonNull
  public final LinearLayout viewIntegralExchange;

  @NonNull
  public final LinearLayout viewLlPay;

  @NonNull
  public final CategoryGridView viewSignUpList;

  @NonNull
  public final TextView viewTvCampOriginalPrice;

  @NonNull
  public final RTextView viewTvCampParticipate;

  @NonNull
  public final TextView viewTvCampPreferentialPrice;

  @NonNull
  public final RTextView viewTvCustomerTel;

  /**
   * Only the subclass setter writes this field. getCampItem returns null until an item has been
   * set, and it returns whatever was last passed in, including null.
   */
  @Bindable
  protected CampItem mCampItem;

  /**
   * Called by the subclass with views it has already pulled out of the mapped bindings array, so
   * each argument is expected to be non-null and of the declared widget type. _localFieldCount is
   * the number of observable fields the binding tracks; the subclass shown passes 0.
   */
  protected FragmentTrainingCampDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RImageView rivHead1, RImageView rivHead2, RImageView rivHead3,
      Banner viewBannerPay, CoordinatorLayout viewBaseLoading, ConstraintLayout viewBgBottom,
      RTextView viewBtnCampSubmit, FrameLayout viewCampFlBanner, FrameLayout viewCampPayMore,
      LinearLayout viewCampSignList, NotScrollViewPager viewCmapDetailsPager,
      TabLayout viewCmapDetailsTabs, TextView viewExchange, TextView viewIntegral,
      LinearLayout viewIntegralExchange, LinearLayout viewLlPay, CategoryGridView viewSignUpList,
      TextView viewTvCampOriginalPrice, RTextView viewTvCampParticipate,
      TextView viewTvCampPreferentialPrice, RTextView viewTvCustomerTel) {
    // The base class has to be set up first because it owns the root view, the component and the
    // rebind scheduling that the stored views rely on.
    super(_bindingComponent, _root, _localFieldCount);
    this.rivHead1 = rivHead1;
    this.rivHead2 = rivHead2;
    this.rivHead3 = rivHead3;
    this.viewBannerPay = viewBannerPay;
    this.viewBaseLoading = viewBaseLoading;
    this.viewBgBottom = viewBgBottom;
    this.viewBtnCampSubmit = viewBtnCampSubmit;
    this.viewCampFlBanner = viewCampFlBanner;
    this.viewCampPayMore = viewCampPayMore;
    this.viewCampSignList = viewCampSignList;
    this.viewCmapDetailsPager = viewCmapDetailsPager;
    this.viewCmapDetailsTabs = viewCmapDetailsTabs;
    this.viewExchange = viewExchange;
    this.viewIntegral = viewIntegral;
    this.viewIntegralExchange = viewIntegralExchange;
    this.viewLlPay = viewLlPay;
    this.viewSignUpList = viewSignUpList;
    this.viewTvCampOriginalPrice = viewTvCampOriginalPrice;
    this.viewTvCampParticipate = viewTvCampParticipate;
    this.viewTvCampPreferentialPrice = viewTvCampPreferentialPrice;
    this.viewTvCustomerTel = viewTvCustomerTel;
  }

  /**
   * Implementations record the item and schedule a rebind rather than touching views at once, so
   * the views change on the next binding pass.
   */
  public abstract void setCampItem(@Nullable CampItem campItem);

  @Nullable
  public CampItem getCampItem() {
    return mCampItem;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root is used only to
   * build the layout params for the tree's top view.
   */
  @NonNull
  public static FragmentTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated and which binding class wraps it. A component
    // object, when given, is handed on to the binding.
    return ViewDataBinding.<FragmentTrainingCampDetailsBinding>inflateInternal(inflater, R.layout.fragment_training_camp_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's top view are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrainingCampDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTrainingCampDetailsBinding>inflateInternal(inflater, R.layout.fragment_training_camp_details, null, false, component);
  }

  /**
   * The view is expected to be the top of a tree inflated from fragment_training_camp_details,
   * since that layout id is passed down to choose the binding.
   */
  public static FragmentTrainingCampDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrainingCampDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call returns a ViewDataBinding, so the cast narrows it to this type for
    // callers.
    return (FragmentTrainingCampDetailsBinding)bind(component, view, R.layout.fragment_training_camp_details);
  }
}
