/*
 * Holds final references to eight views of the upload layout and offers static factories that
 * return this binding type. The inflate overloads without a component fill in DataBindingUtil's
 * default component. They forward to the deprecated component-taking overloads, which hand
 * R.layout.activity_upload_netdisc to ViewDataBinding.inflateInternal. bind(View) forwards the
 * same way to bind(View, Object), which wraps a root view that already exists.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_upload_netdisc; the subclass sets each field once.
 */
public abstract class ActivityUploadNetdiscBinding extends ViewDataBinding {
  @NonNull
  public final CardView viewCardUploadSelect;

  @NonNull
  public final NestedScrollView viewContentBoyd;

  @NonNull
  public final RecyclerView viewRlSubmitImage;

  @NonNull
  public final EditText viewScrollEdit;

  @NonNull
  public final TextView viewSelectUpload;

  @NonNull
  public final MaterialButton viewUploadSubmit;

  @NonNull
  public final EditText viewUploadTitle;

  @NonNull
  public final TextView viewUploadTitleLength;

  /**
   * Each view arrives already cast by the subclass and is stored exactly once, since every field
   * is final.
   */
  protected ActivityUploadNetdiscBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView viewCardUploadSelect, NestedScrollView viewContentBoyd,
      RecyclerView viewRlSubmitImage, EditText viewScrollEdit, TextView viewSelectUpload,
      MaterialButton viewUploadSubmit, EditText viewUploadTitle, TextView viewUploadTitleLength) {
    // The local field count goes to the base class, which sizes its tracking of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCardUploadSelect = viewCardUploadSelect;
    this.viewContentBoyd = viewContentBoyd;
    this.viewRlSubmitImage = viewRlSubmitImage;
    this.viewScrollEdit = viewScrollEdit;
    this.viewSelectUpload = viewSelectUpload;
    this.viewUploadSubmit = viewUploadSubmit;
    this.viewUploadTitle = viewUploadTitle;
    this.viewUploadTitleLength = viewUploadTitleLength;
  }

  @NonNull
  public static ActivityUploadNetdiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUploadNetdiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through unchanged, so whether the new view is attached is the
    // caller's choice.
    return ViewDataBinding.<ActivityUploadNetdiscBinding>inflateInternal(inflater, R.layout.activity_upload_netdisc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUploadNetdiscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUploadNetdiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root is not attached anywhere;
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityUploadNetdiscBinding>inflateInternal(inflater, R.layout.activity_upload_netdisc, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityUploadNetdiscBinding bind(@NonNull View view) {
    // Uses the default component, so bindings made here match those made by the component-less
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUploadNetdiscBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given root under this layout id and casts the result to this
    // type.
    return (ActivityUploadNetdiscBinding)bind(component, view, R.layout.activity_upload_netdisc);
  }
}
