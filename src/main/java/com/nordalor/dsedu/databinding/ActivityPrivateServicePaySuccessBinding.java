/*
 * Declares the typed view fields for the private service pay success layout, along with its static
 * inflate and bind methods. The convenience overloads add DataBindingUtil's default component and
 * call the deprecated overloads, which pass R.layout.activity_private_service_pay_success to
 * inflateInternal or bind. The subclass casts each view and passes it to the protected
 * constructor, which stores it in a final field.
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
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.activity_private_service_pay_success; the subclass sets each field once.
 */
public abstract class ActivityPrivateServicePaySuccessBinding extends ViewDataBinding {
  /**
   * The subclass fills it from slot 4, mapped from iv_qr_code.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Typed as RTextView from the ruffian widget library; the subclass fills it from slot 5, mapped
   * from rtv_input_question.
   */
  @NonNull
  public final RTextView rtvInputQuestion;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView viewBack;

  protected ActivityPrivateServicePaySuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivQrCode, RelativeLayout rlTitleBar,
      RTextView rtvInputQuestion, TextView tvText, ImageView viewBack) {
    // Passes the local field count to the base class; the subclass in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.rlTitleBar = rlTitleBar;
    this.rtvInputQuestion = rtvInputQuestion;
    this.tvText = tvText;
    this.viewBack = viewBack;
  }

  @NonNull
  public static ActivityPrivateServicePaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateServicePaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent and attach flag unchanged to inflateInternal with this layout's id.
    return ViewDataBinding.<ActivityPrivateServicePaySuccessBinding>inflateInternal(inflater, R.layout.activity_private_service_pay_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivateServicePaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivateServicePaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag give a root view that is not attached to any container.
    return ViewDataBinding.<ActivityPrivateServicePaySuccessBinding>inflateInternal(inflater, R.layout.activity_private_service_pay_success, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityPrivateServicePaySuccessBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateServicePaySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this layout id is not this
    // type.
    return (ActivityPrivateServicePaySuccessBinding)bind(component, view, R.layout.activity_private_service_pay_success);
  }
}
