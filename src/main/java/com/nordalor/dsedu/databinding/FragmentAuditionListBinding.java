/*
 * Exposes the audition list layout's DetailesListView and its viewTvGoVip TextView as public final
 * fields. Callers get an instance through the inflate or bind methods. These resolve
 * R.layout.fragment_audition_list through ViewDataBinding, using DataBindingUtil's default
 * component unless one is given.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.DetailesListView;

/**
 * Typed view references for R.layout.fragment_audition_list; the subclass sets each field once.
 */
public abstract class FragmentAuditionListBinding extends ViewDataBinding {
  @NonNull
  public final DetailesListView viewDetailesList;

  @NonNull
  public final TextView viewTvGoVip;

  /**
   * The subclass passes both views already cast, and _localFieldCount is forwarded to
   * ViewDataBinding.
   */
  protected FragmentAuditionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailesListView viewDetailesList, TextView viewTvGoVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewDetailesList = viewDetailesList;
    this.viewTvGoVip = viewTvGoVip;
  }

  @NonNull
  public static FragmentAuditionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new view is added to root; if false, it is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuditionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAuditionListBinding>inflateInternal(inflater, R.layout.fragment_audition_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuditionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuditionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached to anything.
    return ViewDataBinding.<FragmentAuditionListBinding>inflateInternal(inflater, R.layout.fragment_audition_list, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static FragmentAuditionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuditionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to create for the view.
    return (FragmentAuditionListBinding)bind(component, view, R.layout.fragment_audition_list);
  }
}
