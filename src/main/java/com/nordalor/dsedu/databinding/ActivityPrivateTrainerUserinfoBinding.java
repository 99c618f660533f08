/*
 * Declares the typed view fields for the private trainer user info layout and the static methods
 * that inflate or bind it. Overloads without a component add DataBindingUtil's default component
 * and call the deprecated overloads, which pass R.layout.activity_private_trainer_userinfo to
 * inflateInternal or bind. The protected constructor takes sixteen views and stores each in a
 * final field, so callers read the views directly through these fields. The bound result is cast
 * to this abstract type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;

/**
 * Typed view references for R.layout.activity_private_trainer_userinfo; the subclass sets each field once.
 */
public abstract class ActivityPrivateTrainerUserinfoBinding extends ViewDataBinding {
  /**
   * Typed as RImageView from the ruffian widget library; the other fields are platform views.
   */
  @NonNull
  public final RImageView ivCoverImg;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  /**
   * Paired by name with tvPhone; the same name pattern is used for tvServiceLabelTexts,
   * tvServiceStatusText and tvUserNameText.
   */
  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvRemainsServiceCount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvServiceLabel;

  @NonNull
  public final TextView tvServiceLabelTexts;

  @NonNull
  public final TextView tvServiceStatus;

  @NonNull
  public final TextView tvServiceStatusText;

  @NonNull
  public final TextView tvTrainerId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameText;

  @NonNull
  public final ImageView viewBack;

  /**
   * Sixteen views are passed in this fixed positional order, so the caller must cast and order
   * them to match these parameters.
   */
  protected ActivityPrivateTrainerUserinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RImageView ivCoverImg, RelativeLayout rlTitleBar, TextView tvLevel,
      TextView tvNickname, TextView tvPhone, TextView tvPhoneText, TextView tvRemainsServiceCount,
      TextView tvRemark, TextView tvServiceLabel, TextView tvServiceLabelTexts,
      TextView tvServiceStatus, TextView tvServiceStatusText, TextView tvTrainerId,
      TextView tvUserName, TextView tvUserNameText, ImageView viewBack) {
    // Passes the local field count on to the base class, which uses it to size its observable
    // field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoverImg = ivCoverImg;
    this.rlTitleBar = rlTitleBar;
    this.tvLevel = tvLevel;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvPhoneText = tvPhoneText;
    this.tvRemainsServiceCount = tvRemainsServiceCount;
    this.tvRemark = tvRemark;
    this.tvServiceLabel = tvServiceLabel;
    this.tvServiceLabelTexts = tvServiceLabelTexts;
    this.tvServiceStatus = tvServiceStatus;
    this.tvServiceStatusText = tvServiceStatusText;
    this.tvTrainerId = tvTrainerId;
    this.tvUserName = tvUserName;
    this.tvUserNameText = tvUserNameText;
    this.viewBack = viewBack;
  }

  @NonNull
  public static ActivityPrivateTrainerUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateTrainerUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent and attach flag unchanged to inflateInternal with this layout's id.
    return ViewDataBinding.<ActivityPrivateTrainerUserinfoBinding>inflateInternal(inflater, R.layout.activity_private_trainer_userinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateTrainerUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateTrainerUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the inflated root is not attached to any container.
    return ViewDataBinding.<ActivityPrivateTrainerUserinfoBinding>inflateInternal(inflater, R.layout.activity_private_trainer_userinfo, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityPrivateTrainerUserinfoBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateTrainerUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this layout id is not this
    // type.
    return (ActivityPrivateTrainerUserinfoBinding)bind(component, view, R.layout.activity_private_trainer_userinfo);
  }
}
