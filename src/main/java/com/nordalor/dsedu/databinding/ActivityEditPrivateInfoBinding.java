/*
 * Provides typed, non-null access to the five widgets of the private-info editing layout: a
 * RelativeLayout, an ImageView, two TextViews and an EditText. Static inflate overloads create the
 * views from R.layout.activity_edit_private_info through ViewDataBinding.inflateInternal, and bind
 * wraps views that already exist. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). A concrete subclass locates each view and passes them all
 * in through the protected constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_edit_private_info; the subclass sets each field once.
 */
public abstract class ActivityEditPrivateInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final EditText viewEdit;

  @NonNull
  public final TextView viewTitle;

  /**
   * viewTitle and tvSave are both TextViews, so their order in the caller's argument list is the
   * only thing that keeps them apart.
   */
  protected ActivityEditPrivateInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlTitleBar, TextView tvSave, ImageView viewBack,
      EditText viewEdit, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitleBar = rlTitleBar;
    this.tvSave = tvSave;
    this.viewBack = viewBack;
    this.viewEdit = viewEdit;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityEditPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When a parent is given, it supplies layout parameters to the root even if attachToRoot is
    // false.
    return ViewDataBinding.<ActivityEditPrivateInfoBinding>inflateInternal(inflater, R.layout.activity_edit_private_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditPrivateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is inflated without layout parameters from one.
    return ViewDataBinding.<ActivityEditPrivateInfoBinding>inflateInternal(inflater, R.layout.activity_edit_private_info, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityEditPrivateInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditPrivateInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding; the cast narrows it to this type.
    return (ActivityEditPrivateInfoBinding)bind(component, view, R.layout.activity_edit_private_info);
  }
}
