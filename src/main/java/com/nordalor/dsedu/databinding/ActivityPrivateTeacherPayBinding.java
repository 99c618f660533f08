/*
 * Declares the typed view fields for the private teacher pay layout and its static inflate and
 * bind methods. Overloads without a component add DataBindingUtil's default component and call the
 * deprecated overloads, which pass R.layout.activity_private_teacher_pay to inflateInternal or
 * bind. The protected constructor stores each view it receives, already cast by the subclass, in a
 * final field.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Typed view references for R.layout.activity_private_teacher_pay; the subclass sets each field once.
 */
public abstract class ActivityPrivateTeacherPayBinding extends ViewDataBinding {
  /**
   * The subclass fills it from slot 11, the highest slot, which is mapped from btn_pay.
   */
  @NonNull
  public final Button btnPay;

  /**
   * The subclass fills it from slot 6, mapped from et_name.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivActivity;

  /**
   * Typed as RImageView from the ruffian widget library; the subclass fills it from slot 3, mapped
   * from iv_head_icon.
   */
  @NonNull
  public final RImageView ivHeadIcon;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvServiceCount;

  @NonNull
  public final TextView tvTel;

  /**
   * The subclass fills it from slot 10, mapped from tv_total_price.
   */
  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final ImageView viewBack;

  protected ActivityPrivateTeacherPayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnPay, EditText etName, ImageView ivActivity,
      RImageView ivHeadIcon, RelativeLayout rlTitleBar, TextView tvActivity, TextView tvNickName,
      TextView tvServiceCount, TextView tvTel, TextView tvTotalPrice, ImageView viewBack) {
    // Passes the local field count to the base class; the subclass in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.etName = etName;
    this.ivActivity = ivActivity;
    this.ivHeadIcon = ivHeadIcon;
    this.rlTitleBar = rlTitleBar;
    this.tvActivity = tvActivity;
    this.tvNickName = tvNickName;
    this.tvServiceCount = tvServiceCount;
    this.tvTel = tvTel;
    this.tvTotalPrice = tvTotalPrice;
    this.viewBack = viewBack;
  }

  @NonNull
  public static ActivityPrivateTeacherPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateTeacherPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent and attach flag unchanged to inflateInternal with this layout's id.
    return ViewDataBinding.<ActivityPrivateTeacherPayBinding>inflateInternal(inflater, R.layout.activity_private_teacher_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateTeacherPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateTeacherPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag give a root view that is not attached to any container.
    return ViewDataBinding.<ActivityPrivateTeacherPayBinding>inflateInternal(inflater, R.layout.activity_private_teacher_pay, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityPrivateTeacherPayBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateTeacherPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this layout id is another type.
    return (ActivityPrivateTeacherPayBinding)bind(component, view, R.layout.activity_private_teacher_pay);
  }
}
