/*
 * Holds typed references to the views of the volunteer application layout and offers static ways
 * to obtain them: inflate builds a new tree from R.layout.activity_volunteer_apply, and bind wraps
 * a tree that is already inflated. The class declares no bindable variables, so it has no setters
 * or getters. It carries only view fields, filled once by the constructor from the subclass's
 * lookup. Widgets from the com.ruffian library stand beside standard Android views and a
 * RecyclerView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityVolunteerApplyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDesc;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final RConstraintLayout rclTimeInfo;

  /**
   * The only list in the layout; nothing in this binding sets its adapter or layout manager, so
   * the caller must set them.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RLinearLayout rllInfo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvBeginTimeText;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final RTextView tvDays;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeText;

  @NonNull
  public final RTextView tvLevelName;

  @NonNull
  public final TextView tvLevelText;

  @NonNull
  public final TextView tvLevelUpText;

  @NonNull
  public final RTextView tvNextLevelName;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipLevel;

  @NonNull
  public final TextView tvVipNextLevel;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Every view argument is stored as it is in a final field. The subclass decides which slot of
   * its bindings array feeds each parameter, so the parameter order here must stay in step with
   * its casts.
   */
  protected ActivityVolunteerApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDesc, ImageView ivApply, RConstraintLayout rclTimeInfo,
      RecyclerView recyclerview, RelativeLayout rlTitleBar, RLinearLayout rllInfo,
      TextView tvAddress, TextView tvBeginTime, TextView tvBeginTimeText, TextView tvCondition,
      RTextView tvDays, TextView tvEndTime, TextView tvEndTimeText, RTextView tvLevelName,
      TextView tvLevelText, TextView tvLevelUpText, RTextView tvNextLevelName, TextView tvText,
      TextView tvTitle, TextView tvVipLevel, TextView tvVipNextLevel, ImageView viewBack,
      TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDesc = clDesc;
    this.ivApply = ivApply;
    this.rclTimeInfo = rclTimeInfo;
    this.recyclerview = recyclerview;
    this.rlTitleBar = rlTitleBar;
    this.rllInfo = rllInfo;
    this.tvAddress = tvAddress;
    this.tvBeginTime = tvBeginTime;
    this.tvBeginTimeText = tvBeginTimeText;
    this.tvCondition = tvCondition;
    this.tvDays = tvDays;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeText = tvEndTimeText;
    this.tvLevelName = tvLevelName;
    this.tvLevelText = tvLevelText;
    this.tvLevelUpText = tvLevelUpText;
    this.tvNextLevelName = tvNextLevelName;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.tvVipLevel = tvVipLevel;
    this.tvVipNextLevel = tvVipNextLevel;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  /**
   * Passes the parent and the attach flag through with the default component; when attachToRoot is
   * true, the new tree is added to root.
   */
  @NonNull
  public static ActivityVolunteerApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Routes to inflateInternal with the fixed layout id; a non-null component supplies custom
   * binding adapters to the new binding.
   */
  @NonNull
  @Deprecated
  public static ActivityVolunteerApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVolunteerApplyBinding>inflateInternal(inflater, R.layout.activity_volunteer_apply, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters from a container apply
   * only once the caller adds the root view somewhere.
   */
  @NonNull
  public static ActivityVolunteerApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVolunteerApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVolunteerApplyBinding>inflateInternal(inflater, R.layout.activity_volunteer_apply, null, false, component);
  }

  /**
   * Wraps an existing tree; the cast in the overload below assumes the view was inflated from
   * activity_volunteer_apply.
   */
  public static ActivityVolunteerApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVolunteerApplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVolunteerApplyBinding)bind(component, view, R.layout.activity_volunteer_apply);
  }
}
