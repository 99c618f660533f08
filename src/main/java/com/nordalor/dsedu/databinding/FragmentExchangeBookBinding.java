/*
 * Declares the exchange-book fragment layout's views: a MaterialButton, three EditText inputs, a
 * TextView and a RelativeLayout, each stored once by the protected constructor. The static inflate
 * overloads route to ViewDataBinding.inflateInternal with R.layout.fragment_exchange_book. The
 * bind overloads cast the base bind result. Both sets default to
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;

public abstract class FragmentExchangeBookBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton viewBtnSubmit;

  @NonNull
  public final EditText viewEditAddress;

  @NonNull
  public final EditText viewEditName;

  @NonNull
  public final EditText viewEditPhone;

  /**
   * Named like the inputs but typed as a TextView, not an EditText like the three fields above.
   */
  @NonNull
  public final TextView viewEditProvince;

  @NonNull
  public final RelativeLayout viewSelectAddress;

  /**
   * The six view parameters follow field order, and a subclass must pass them in that order.
   */
  protected FragmentExchangeBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton viewBtnSubmit, EditText viewEditAddress, EditText viewEditName,
      EditText viewEditPhone, TextView viewEditProvince, RelativeLayout viewSelectAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBtnSubmit = viewBtnSubmit;
    this.viewEditAddress = viewEditAddress;
    this.viewEditName = viewEditName;
    this.viewEditPhone = viewEditPhone;
    this.viewEditProvince = viewEditProvince;
    this.viewSelectAddress = viewSelectAddress;
  }

  @NonNull
  public static FragmentExchangeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters and receives the view only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExchangeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExchangeBookBinding>inflateInternal(inflater, R.layout.fragment_exchange_book, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExchangeBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned view is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExchangeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExchangeBookBinding>inflateInternal(inflater, R.layout.fragment_exchange_book, null, false, component);
  }

  public static FragmentExchangeBookBinding bind(@NonNull View view) {
    // view must be the root of an inflated exchange-book layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExchangeBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class result to this binding type.
    return (FragmentExchangeBookBinding)bind(component, view, R.layout.fragment_exchange_book);
  }
}
