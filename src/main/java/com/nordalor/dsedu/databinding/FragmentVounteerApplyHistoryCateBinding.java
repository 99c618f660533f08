/*
 * Holds typed references to five views of the fragment_vounteer_apply_history_cate layout: a title
 * bar RelativeLayout, a back ImageView, a title TextView, a TabLayout and a ViewPager. An instance
 * comes from an inflate overload or from bind on an already inflated view; both go through
 * ViewDataBinding and the concrete subclass fills the fields. The root is not exposed as a field.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;

/**
 * The final fields are set once by the protected constructor and then only read by callers.
 */
public abstract class FragmentVounteerApplyHistoryCateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * The tabs and viewPager are separate fields. Linking them, for example with
   * TabLayout.setupWithViewPager, is left to the caller.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView viewTitle;

  /**
   * The parameters are in alphabetical field order. The subclass must keep that order when passing
   * views from its lookup array.
   */
  protected FragmentVounteerApplyHistoryCateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlTitleBar, TabLayout tabs, ImageView viewBack,
      ViewPager viewPager, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitleBar = rlTitleBar;
    this.tabs = tabs;
    this.viewBack = viewBack;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static FragmentVounteerApplyHistoryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVounteerApplyHistoryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_vounteer_apply_history_cate by id; attachToRoot decides whether the result
    // is added to root.
    return ViewDataBinding.<FragmentVounteerApplyHistoryCateBinding>inflateInternal(inflater, R.layout.fragment_vounteer_apply_history_cate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVounteerApplyHistoryCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVounteerApplyHistoryCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root's layout parameters unresolved until
    // the caller adds it to a container.
    return ViewDataBinding.<FragmentVounteerApplyHistoryCateBinding>inflateInternal(inflater, R.layout.fragment_vounteer_apply_history_cate, null, false, component);
  }

  public static FragmentVounteerApplyHistoryCateBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVounteerApplyHistoryCateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id; a view from another layout would not yield this class.
    return (FragmentVounteerApplyHistoryCateBinding)bind(component, view, R.layout.fragment_vounteer_apply_history_cate);
  }
}
