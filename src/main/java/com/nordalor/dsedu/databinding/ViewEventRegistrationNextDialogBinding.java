/*
 * Gives typed access to the six views with ids in the event registration dialog layout: a quantity
 * control, a close icon, a content container, a list, a next action text and a remaining text. The
 * binding declares no variables, so callers fill and wire every view themselves. It is created by
 * inflating R.layout.view_event_registration_next_dialog or by attaching to an existing view. The
 * overloads without a component fill in DataBindingUtil's default component and forward to those
 * that take one.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.QuantityView;

/**
 * Typed view references for R.layout.view_event_registration_next_dialog.
 */
public abstract class ViewEventRegistrationNextDialogBinding extends ViewDataBinding {
  /**
   * A QuantityView from the app's own view package, held with its exact type so that callers can
   * use its own methods without a cast.
   */
  @NonNull
  public final QuantityView viewBtnQuantityLl;

  @NonNull
  public final ImageView viewIvCloseDialog;

  @NonNull
  public final LinearLayout viewLlDialogContent;

  /**
   * The dialog's list, held as a RecyclerView, so the caller supplies its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView viewRlDialogList;

  @NonNull
  public final TextView viewTvDialogNext;

  @NonNull
  public final TextView viewTvDialogRemaining;

  /**
   * The parameters come in alphabetical order of field name, and each one is stored in a final
   * field that is never reassigned.
   */
  protected ViewEventRegistrationNextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, QuantityView viewBtnQuantityLl, ImageView viewIvCloseDialog, LinearLayout viewLlDialogContent, RecyclerView viewRlDialogList, TextView viewTvDialogNext, TextView viewTvDialogRemaining) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnQuantityLl = viewBtnQuantityLl;
    this.viewIvCloseDialog = viewIvCloseDialog;
    this.viewLlDialogContent = viewLlDialogContent;
    this.viewRlDialogList = viewRlDialogList;
    this.viewTvDialogNext = viewTvDialogNext;
    this.viewTvDialogRemaining = viewTvDialogRemaining;
  }

  @NonNull
  public static ViewEventRegistrationNextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventRegistrationNextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the returned binding's root
    // is the inflated dialog content.
    return ViewDataBinding.<ViewEventRegistrationNextDialogBinding>inflateInternal(inflater, R.layout.view_event_registration_next_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEventRegistrationNextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEventRegistrationNextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the dialog's root gets no parent layout parameters.
    return ViewDataBinding.<ViewEventRegistrationNextDialogBinding>inflateInternal(inflater, R.layout.view_event_registration_next_dialog, null, false, component);
  }

  public static ViewEventRegistrationNextDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventRegistrationNextDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from
    // R.layout.view_event_registration_next_dialog.
    return (ViewEventRegistrationNextDialogBinding)bind(component, view, R.layout.view_event_registration_next_dialog);
  }
}
