/*
 * Exposes the four views of the registration apply-edit layout as fields: two text inputs, a
 * number label and a delete image. The layout has no bindable variable. The static inflate and
 * bind methods create the binding from R.layout.view_registration_apply_edit through the data
 * binding library, and fall back to the library's default component when the caller passes none.
 * Because the binding holds no data of its own, callers read and write the inputs directly through
 * these fields.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

@SuppressWarnings("unchecked")
public abstract class ViewRegistrationApplyEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText viewEditApplyName;

  @NonNull
  public final EditText viewEditApplyTel;

  @NonNull
  public final TextView viewEditTvNumber;

  @NonNull
  public final ImageView viewIvEditDelete;

  /**
   * The subclass supplies the views from the mapped layout; nothing else is stored here.
   */
  protected ViewRegistrationApplyEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText viewEditApplyName, EditText viewEditApplyTel,
      TextView viewEditTvNumber, ImageView viewIvEditDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewEditApplyName = viewEditApplyName;
    this.viewEditApplyTel = viewEditApplyTel;
    this.viewEditTvNumber = viewEditTvNumber;
    this.viewIvEditDelete = viewIvEditDelete;
  }

  /**
   * When attachToRoot is true the inflated root is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ViewRegistrationApplyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationApplyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationApplyEditBinding>inflateInternal(inflater, R.layout.view_registration_apply_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and takes no layout params from a
   * parent.
   */
  @NonNull
  public static ViewRegistrationApplyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegistrationApplyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRegistrationApplyEditBinding>inflateInternal(inflater, R.layout.view_registration_apply_edit, null, false, component);
  }

  public static ViewRegistrationApplyEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from this layout; the cast assumes the view
   * came from that layout.
   */
  @Deprecated
  public static ViewRegistrationApplyEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRegistrationApplyEditBinding)bind(component, view, R.layout.view_registration_apply_edit);
  }
}
