/*
 * Gives typed, final references to the seven id'd views of the activity_netdisc_tag layout: a
 * search hint icon and text in a LinearLayout, a CoordinatorLayout, a MagicIndicator, a ViewPager2
 * and a FloatingActionButton. The static inflate and bind overloads fill in the default component
 * where none is given and pass everything to ViewDataBinding. ViewDataBinding builds the concrete
 * binding and delivers the views through the protected constructor. searchEditText is typed as
 * TextView, so callers get only TextView methods without a cast.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordalor.dsedu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityNetdiscTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchEditText;

  @NonNull
  public final ImageView stdIconSearchHint;

  @NonNull
  public final FloatingActionButton viewFabDiary;

  @NonNull
  public final LinearLayout viewLlVideoSearch;

  @NonNull
  public final MagicIndicator viewMagicIndicator;

  @NonNull
  public final CoordinatorLayout viewVideoCoordinator;

  @NonNull
  public final ViewPager2 viewViewPager2;

  /**
   * Stores each located view once; the argument order must match the casts in the subclass
   * constructor.
   */
  protected ActivityNetdiscTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchEditText, ImageView stdIconSearchHint, FloatingActionButton viewFabDiary,
      LinearLayout viewLlVideoSearch, MagicIndicator viewMagicIndicator,
      CoordinatorLayout viewVideoCoordinator, ViewPager2 viewViewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEditText = searchEditText;
    this.stdIconSearchHint = stdIconSearchHint;
    this.viewFabDiary = viewFabDiary;
    this.viewLlVideoSearch = viewLlVideoSearch;
    this.viewMagicIndicator = viewMagicIndicator;
    this.viewVideoCoordinator = viewVideoCoordinator;
    this.viewViewPager2 = viewViewPager2;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true, in which case the new tree
   * is also added to it.
   */
  @NonNull
  public static ActivityNetdiscTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNetdiscTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_netdisc_tag and returns the binding built over it.
    return ViewDataBinding.<ActivityNetdiscTagBinding>inflateInternal(inflater, R.layout.activity_netdisc_tag, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so the caller places getRoot() into the hierarchy.
   */
  @NonNull
  public static ActivityNetdiscTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNetdiscTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNetdiscTagBinding>inflateInternal(inflater, R.layout.activity_netdisc_tag, null, false, component);
  }

  /**
   * Builds the binding over a tree already inflated from this layout.
   */
  @NonNull
  public static ActivityNetdiscTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNetdiscTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base method's ViewDataBinding result to this class.
    return (ActivityNetdiscTagBinding)bind(component, view, R.layout.activity_netdisc_tag);
  }
}
