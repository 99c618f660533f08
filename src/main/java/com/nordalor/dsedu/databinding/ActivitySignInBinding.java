/*
 * Declares typed references to the views of the sign-in layout: a back image, a map view, a
 * background panel and a text view. The inflate and bind overloads all go through ViewDataBinding
 * with R.layout.activity_sign_in. A subclass supplies the views through the protected constructor,
 * the only place the fields are set.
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

import com.baidu.mapapi.map.MapView;
import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.activity_sign_in; the subclass sets each field once.
 */
public abstract class ActivitySignInBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bgSignin;

  /**
   * This is a MapView from the map SDK, so the layout must declare that exact class for the
   * subclass cast to succeed.
   */
  @NonNull
  public final MapView bmapView;

  @NonNull
  public final TextView tvSigntext;

  @NonNull
  public final ImageView viewBack;

  /**
   * Parameters follow alphabetical field order, and a subclass must match it.
   */
  protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bgSignin, MapView bmapView, TextView tvSigntext, ImageView viewBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgSignin = bgSignin;
    this.bmapView = bmapView;
    this.tvSigntext = tvSigntext;
    this.viewBack = viewBack;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params, and when attachToRoot is true it also becomes the parent.
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivitySignInBinding bind(@NonNull View view) {
    // No inflation happens; the given view must already hold this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding, and the cast narrows the result.
    return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
  }
}
