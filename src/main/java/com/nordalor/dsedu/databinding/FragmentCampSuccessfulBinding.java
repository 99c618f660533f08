/*
 * Exposes four views of one layout: two TextViews, an RTextView and an ImageView, with static
 * factories that inflate the layout or bind an already inflated root. The data binding library
 * chooses the binding for the layout id and fills the final fields through the protected
 * constructor. Overloads without a component pass DataBindingUtil's default.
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
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.fragment_camp_successful; the subclass sets each field once.
 */
public abstract class FragmentCampSuccessfulBinding extends ViewDataBinding {
  @NonNull
  public final TextView viewTvCustomerName;

  /**
   * RTextView is a TextView type from a third-party widget library; it is stored here without
   * setup.
   */
  @NonNull
  public final RTextView viewTvCustomerTel;

  @NonNull
  public final TextView viewTvSave;

  /**
   * The only image view; this class sets no drawable on it.
   */
  @NonNull
  public final ImageView viewViQcShareContact;

  /**
   * Parameters follow alphabetical field order, so the save text view precedes the image view even
   * though the layout places it later.
   */
  protected FragmentCampSuccessfulBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView viewTvCustomerName, RTextView viewTvCustomerTel,
      TextView viewTvSave, ImageView viewViQcShareContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTvCustomerName = viewTvCustomerName;
    this.viewTvCustomerTel = viewTvCustomerTel;
    this.viewTvSave = viewTvSave;
    this.viewViQcShareContact = viewViQcShareContact;
  }

  /**
   * attachToRoot true adds the inflated root to the parent; false uses the parent only for layout
   * params.
   */
  @NonNull
  public static FragmentCampSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCampSuccessfulBinding>inflateInternal(inflater, R.layout.fragment_camp_successful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied until it joins a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCampSuccessfulBinding>inflateInternal(inflater, R.layout.fragment_camp_successful, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentCampSuccessfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCampSuccessfulBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving the binding for this layout id.
    return (FragmentCampSuccessfulBinding)bind(component, view, R.layout.fragment_camp_successful);
  }
}
