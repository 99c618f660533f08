/*
 * Gives typed, final references to the views of the activity_my_private_service_details layout.
 * These include the title bar, the cover image, pairs of label and value text views for order and
 * service details, two RTextView fields and a LoadingView. Each static inflate or bind overload
 * either fills in the default component or passes its arguments to ViewDataBinding, which creates
 * the concrete binding over the view tree. That object reaches this class only through the
 * protected constructor, so every field is set exactly once and never changes. Callers create the
 * binding first, then read fields such as tvStatus or tvAmount and use getRoot() for the top view.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityMyPrivateServiceDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RImageView ivCoverImg;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountText;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateTimeText;

  @NonNull
  public final RTextView tvDiaocha;

  @NonNull
  public final TextView tvEstimateEndTime;

  @NonNull
  public final TextView tvEstimateEndTimeText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderInfoText;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderNumText;

  @NonNull
  public final RTextView tvPingjia;

  @NonNull
  public final TextView tvRealityEndTime;

  @NonNull
  public final TextView tvRealityEndTimeText;

  @NonNull
  public final TextView tvServiceInfoText;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeText;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final TextView tvTrainer;

  @NonNull
  public final TextView tvTrainerText;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Receives each view already located in the inflated tree and stores it. The subclass passes the
   * views in this parameter order, so a new view needs both a new parameter here and a matching
   * cast at the same position in the subclass call. _localFieldCount is the number of observable
   * fields the binding tracks, and it is handed straight to ViewDataBinding.
   */
  protected ActivityMyPrivateServiceDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, RImageView ivCoverImg, LoadingView loadingview,
      RelativeLayout rlTitleBar, TextView tvAmount, TextView tvAmountText, TextView tvCreateTime,
      TextView tvCreateTimeText, RTextView tvDiaocha, TextView tvEstimateEndTime,
      TextView tvEstimateEndTimeText, TextView tvName, TextView tvOrderInfoText, TextView tvOrderNum,
      TextView tvOrderNumText, RTextView tvPingjia, TextView tvRealityEndTime,
      TextView tvRealityEndTimeText, TextView tvServiceInfoText, TextView tvStartTime,
      TextView tvStartTimeText, TextView tvStatus, TextView tvStatusText, TextView tvTrainer,
      TextView tvTrainerText, ImageView viewBack, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.ivCoverImg = ivCoverImg;
    this.loadingview = loadingview;
    this.rlTitleBar = rlTitleBar;
    this.tvAmount = tvAmount;
    this.tvAmountText = tvAmountText;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateTimeText = tvCreateTimeText;
    this.tvDiaocha = tvDiaocha;
    this.tvEstimateEndTime = tvEstimateEndTime;
    this.tvEstimateEndTimeText = tvEstimateEndTimeText;
    this.tvName = tvName;
    this.tvOrderInfoText = tvOrderInfoText;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderNumText = tvOrderNumText;
    this.tvPingjia = tvPingjia;
    this.tvRealityEndTime = tvRealityEndTime;
    this.tvRealityEndTimeText = tvRealityEndTimeText;
    this.tvServiceInfoText = tvServiceInfoText;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeText = tvStartTimeText;
    this.tvStatus = tvStatus;
    this.tvStatusText = tvStatusText;
    this.tvTrainer = tvTrainer;
    this.tvTrainerText = tvTrainerText;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app set one with
   * setDefaultComponent. root supplies layout parameters and, when attachToRoot is true, also
   * receives the inflated view.
   */
  @NonNull
  public static ActivityMyPrivateServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyPrivateServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource through DataBindingUtil and returns the binding
    // built over it; the explicit type argument fixes the generic return type to this class.
    return ViewDataBinding.<ActivityMyPrivateServiceDetailsBinding>inflateInternal(inflater, R.layout.activity_my_private_service_details, root, attachToRoot, component);
  }

  /**
   * With no parent given, the inflated tree is not attached anywhere, so the caller must add
   * getRoot() to a hierarchy itself, for example with setContentView.
   */
  @NonNull
  public static ActivityMyPrivateServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyPrivateServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyPrivateServiceDetailsBinding>inflateInternal(inflater, R.layout.activity_my_private_service_details, null, false, component);
  }

  /**
   * For a view tree that was already inflated from this layout, such as one set earlier as an
   * activity's content.
   */
  @NonNull
  public static ActivityMyPrivateServiceDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyPrivateServiceDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the base class to build the binding registered for this layout id over the given view;
    // the cast is needed because that method is typed as ViewDataBinding.
    return (ActivityMyPrivateServiceDetailsBinding)bind(component, view, R.layout.activity_my_private_service_details);
  }
}
