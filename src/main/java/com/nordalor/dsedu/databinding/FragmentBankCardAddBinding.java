/*
 * Holds typed references to the views of one layout and offers static factories that either
 * inflate that layout or attach to a view already inflated from it. Both paths go through the data
 * binding library, which picks the binding registered for the layout id and fills the final fields
 * through the protected constructor. Callers then read the fields directly. Overloads that take no
 * component fetch the default component from DataBindingUtil and forward it.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.fragment_bank_card_add; the subclass sets each field once.
 */
public abstract class FragmentBankCardAddBinding extends ViewDataBinding {
  /**
   * Typed as EditText, unlike the four TextView fields, so callers can read and change its text
   * without a cast.
   */
  @NonNull
  public final EditText editBankCard;

  @NonNull
  public final EditText editBankTel;

  @NonNull
  public final TextView viewTvBankCardFormat;

  @NonNull
  public final TextView viewTvBankName;

  @NonNull
  public final TextView viewTvCardSubmit;

  @NonNull
  public final TextView viewTvRealName;

  /**
   * Parameters follow the fields' alphabetical order, not their order in the layout, so a subclass
   * must pass views in that order.
   */
  protected FragmentBankCardAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editBankCard, EditText editBankTel, TextView viewTvBankCardFormat,
      TextView viewTvBankName, TextView viewTvCardSubmit, TextView viewTvRealName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editBankCard = editBankCard;
    this.editBankTel = editBankTel;
    this.viewTvBankCardFormat = viewTvBankCardFormat;
    this.viewTvBankName = viewTvBankName;
    this.viewTvCardSubmit = viewTvCardSubmit;
    this.viewTvRealName = viewTvRealName;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params; with true, the inflated root
   * is also added to it.
   */
  @NonNull
  public static FragmentBankCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBankCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete instance comes from the library's lookup for this layout id and is returned as
    // this abstract type.
    return ViewDataBinding.<FragmentBankCardAddBinding>inflateInternal(inflater, R.layout.fragment_bank_card_add, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied until the
   * view is added to a container.
   */
  @NonNull
  public static FragmentBankCardAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBankCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBankCardAddBinding>inflateInternal(inflater, R.layout.fragment_bank_card_add, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentBankCardAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankCardAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library resolved the binding registered for this layout id.
    return (FragmentBankCardAddBinding)bind(component, view, R.layout.fragment_bank_card_add);
  }
}
