/*
 * Exposes the single RecyclerView of one layout, with static factories that inflate the layout or
 * bind to a root already inflated from it. The data binding library finds the binding for the
 * layout id and sets the final field through the protected constructor. Overloads missing a
 * component argument use DataBindingUtil's default.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.fragment_camp_details_content; the subclass sets each field once.
 */
public abstract class FragmentCampDetailsContentBinding extends ViewDataBinding {
  /**
   * The list comes with no adapter set by this class; callers provide one.
   */
  @NonNull
  public final RecyclerView viewRlCampList;

  /**
   * The library base gets the root and local field count before the list reference is stored.
   */
  protected FragmentCampDetailsContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView viewRlCampList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewRlCampList = viewRlCampList;
  }

  /**
   * attachToRoot true adds the inflated root to the parent; false only borrows the parent's layout
   * params.
   */
  @NonNull
  public static FragmentCampDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCampDetailsContentBinding>inflateInternal(inflater, R.layout.fragment_camp_details_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params wait until it is placed in a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampDetailsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCampDetailsContentBinding>inflateInternal(inflater, R.layout.fragment_camp_details_content, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentCampDetailsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCampDetailsContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the library resolves for this layout id to this type.
    return (FragmentCampDetailsContentBinding)bind(component, view, R.layout.fragment_camp_details_content);
  }
}
