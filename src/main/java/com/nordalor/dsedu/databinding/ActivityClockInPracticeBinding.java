/*
 * Exposes typed, non-null references to the seven widgets of the clock-in practice layout, among
 * them a RecyclerView and a LoadingView, and the static ways to obtain them. The inflate forms
 * without a component forward to their deprecated counterparts with
 * DataBindingUtil.getDefaultComponent(). Those counterparts call ViewDataBinding.inflateInternal
 * with R.layout.activity_clock_in_practice. bind attaches a binding to a tree that was already
 * inflated. The subclass that maps the views supplies them through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;

/**
 * Typed view references for R.layout.activity_clock_in_practice; the subclass sets each field once.
 */
public abstract class ActivityClockInPracticeBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewRight;

  @NonNull
  public final TextView viewTitle;

  /**
   * Four of the seven arguments are TextViews, so only the caller's order keeps tvDesc, tvTitle,
   * viewRight and viewTitle pointing at the right widgets.
   */
  protected ActivityClockInPracticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingView loadingview, RecyclerView recyclerView, TextView tvDesc,
      TextView tvTitle, ImageView viewBack, TextView viewRight, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingview = loadingview;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
    this.viewRight = viewRight;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityClockInPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect with a non-null parent; the parent also supplies the root's
    // layout parameters.
    return ViewDataBinding.<ActivityClockInPracticeBinding>inflateInternal(inflater, R.layout.activity_clock_in_practice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClockInPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClockInPracticeBinding>inflateInternal(inflater, R.layout.activity_clock_in_practice, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityClockInPracticeBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClockInPracticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base bind pick the binding for this layout; the cast then
    // narrows it.
    return (ActivityClockInPracticeBinding)bind(component, view, R.layout.activity_clock_in_practice);
  }
}
