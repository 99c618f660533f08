/*
 * Declares the typed view fields for the private service list layout and the static methods that
 * inflate or bind it. The overloads without a component add DataBindingUtil's default component
 * and call the deprecated overloads, which pass R.layout.activity_my_private_service to
 * inflateInternal or bind. The subclass casts each view and hands it to the protected constructor,
 * which stores it in a final field.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;

/**
 * Typed view references for R.layout.activity_my_private_service; the subclass sets each field once.
 */
public abstract class ActivityMyPrivateServiceBinding extends ViewDataBinding {
  /**
   * Typed as the project's LoadingView; the subclass fills it from slot 4, mapped from
   * R.id.loadingview.
   */
  @NonNull
  public final LoadingView loadingview;

  /**
   * The subclass fills it from slot 3, mapped from R.id.recylcerview.
   */
  @NonNull
  public final RecyclerView recylcerview;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ImageView viewBack;

  protected ActivityMyPrivateServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingView loadingview, RecyclerView recylcerview,
      RelativeLayout rlTitleBar, ImageView viewBack) {
    // Passes the local field count on to the base class; the subclass in this package uses 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingview = loadingview;
    this.recylcerview = recylcerview;
    this.rlTitleBar = rlTitleBar;
    this.viewBack = viewBack;
  }

  @NonNull
  public static ActivityMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent and attach flag unchanged to inflateInternal with this layout's id.
    return ViewDataBinding.<ActivityMyPrivateServiceBinding>inflateInternal(inflater, R.layout.activity_my_private_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyPrivateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the inflated root is not attached to anything.
    return ViewDataBinding.<ActivityMyPrivateServiceBinding>inflateInternal(inflater, R.layout.activity_my_private_service, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityMyPrivateServiceBinding bind(@NonNull View view) {
    // Binds a root that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPrivateServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for this layout id is another type.
    return (ActivityMyPrivateServiceBinding)bind(component, view, R.layout.activity_my_private_service);
  }
}
