/*
 * Exposes the ImageView viewBarClose, the TextView viewAddOtherCard and the SwipeRecyclerView
 * viewRlBankList of R.layout.view_bank_card_dialog as typed fields. It provides static factories
 * to inflate that layout or wrap a view of it. The plain overloads supply
 * DataBindingUtil.getDefaultComponent() to the component-taking ones. Those pass
 * R.layout.view_bank_card_dialog to ViewDataBinding.inflateInternal or bind and cast the result to
 * this type.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Typed view references for R.layout.view_bank_card_dialog.
 */
public abstract class ViewBankCardDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewAddOtherCard;

  @NonNull
  public final ImageView viewBarClose;

  @NonNull
  public final SwipeRecyclerView viewRlBankList;

  /**
   * Called only by a subclass with the views already cast; the three fields are final and set once
   * here.
   */
  protected ViewBankCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewAddOtherCard, ImageView viewBarClose, SwipeRecyclerView viewRlBankList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAddOtherCard = viewAddOtherCard;
    this.viewBarClose = viewBarClose;
    this.viewRlBankList = viewRlBankList;
  }

  @NonNull
  public static ViewBankCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBankCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBankCardDialogBinding>inflateInternal(inflater, R.layout.view_bank_card_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBankCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBankCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached, and the caller
    // must add it to a container.
    return ViewDataBinding.<ViewBankCardDialogBinding>inflateInternal(inflater, R.layout.view_bank_card_dialog, null, false, component);
  }

  public static ViewBankCardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of a view_bank_card_dialog layout.
   */
  @Deprecated
  public static ViewBankCardDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBankCardDialogBinding)bind(component, view, R.layout.view_bank_card_dialog);
  }
}
