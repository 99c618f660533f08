/*
 * Holds typed references to the four views with ids in the activities header layout (a NiceSpinner
 * and three TextViews), plus static factories that inflate that layout or attach to a view already
 * built from it. Every overload without a component argument passes DataBindingUtil's default
 * component to the matching overload that takes one. That overload names the layout resource and
 * hands the work to ViewDataBinding. The binding writes nothing into these views, so callers fill
 * the spinner and texts through the fields.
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

import org.angmarch.views.NiceSpinner;

/**
 * Typed view references for R.layout.view_my_activites_head_item.
 */
public abstract class ViewMyActivitesHeadItemBinding extends ViewDataBinding {
  /**
   * Fields are final and set once, from views the subclass has already found in the inflated tree.
   * They are declared in alphabetical order, not in layout order.
   */
  @NonNull
  public final NiceSpinner viewNiceSpinner;

  @NonNull
  public final TextView viewTvPeopleNum;

  @NonNull
  public final TextView viewTvSignMoney;

  @NonNull
  public final TextView viewTvSignNum;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable fields the subclass
   * watches, and the concrete subclass passes 0.
   */
  protected ViewMyActivitesHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount, NiceSpinner viewNiceSpinner, TextView viewTvPeopleNum, TextView viewTvSignMoney, TextView viewTvSignNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewNiceSpinner = viewNiceSpinner;
    this.viewTvPeopleNum = viewTvPeopleNum;
    this.viewTvSignMoney = viewTvSignMoney;
    this.viewTvSignNum = viewTvSignNum;
  }

  @NonNull
  public static ViewMyActivitesHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyActivitesHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyActivitesHeadItemBinding>inflateInternal(inflater, R.layout.view_my_activites_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyActivitesHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root view comes back detached from any
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMyActivitesHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyActivitesHeadItemBinding>inflateInternal(inflater, R.layout.view_my_activites_head_item, null, false, component);
  }

  public static ViewMyActivitesHeadItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component, rather
    // than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMyActivitesHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMyActivitesHeadItemBinding)bind(component, view, R.layout.view_my_activites_head_item);
  }
}
