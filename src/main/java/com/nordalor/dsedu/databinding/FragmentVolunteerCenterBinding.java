/*
 * Holds typed references to the twenty-one views of the fragment_volunteer_center layout that
 * carry ids. These are a title bar with a back image and title text, a refresh container, header
 * image and name texts, a level progress bar with its texts, three RecyclerViews, a TabLayout and
 * an empty-state text. An inflate overload or bind produces an instance through ViewDataBinding,
 * and the concrete subclass passes each found view to the protected constructor. The layout's root
 * view is kept private in the subclass and has no field here.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract so the view lookup stays in the subclass. Callers only read the final fields after
 * inflate or bind returns.
 */
public abstract class FragmentVolunteerCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RImageView rivHeaderIcon;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RLinearLayout rllApplyActivity;

  /**
   * An RTextView rather than a plain TextView, like tvLevelName. Code that needs
   * RTextView-specific calls can use it without a cast.
   */
  @NonNull
  public final RTextView rtvEmpty;

  /**
   * One of three RecyclerViews in this layout. Each needs its own adapter and layout manager, and
   * the field names are the only way to tell them apart.
   */
  @NonNull
  public final RecyclerView rvApplyActivity;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final RecyclerView rvWillService;

  /**
   * The TabLayout sits in the same layout as rvApplyActivity. It has no ViewPager here, so any tab
   * switching must be wired by hand.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvApplyActivityText;

  /**
   * Declared as RTextView, unlike most of the other tv fields.
   */
  @NonNull
  public final RTextView tvLevelName;

  @NonNull
  public final TextView tvLevelUpText;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRankText;

  @NonNull
  public final TextView tvVipLevel;

  @NonNull
  public final TextView tvWillService;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * The parameters follow the fields' alphabetical order, not the layout order. The subclass must
   * pass the views in exactly this sequence, because several neighbouring parameters share a type,
   * and a swap would still compile and bind the wrong view.
   */
  protected FragmentVolunteerCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHelp, ProgressBar pbProgress,
      SmartRefreshLayout refreshLayout, RImageView rivHeaderIcon, RelativeLayout rlTitleBar,
      RLinearLayout rllApplyActivity, RTextView rtvEmpty, RecyclerView rvApplyActivity,
      RecyclerView rvRank, RecyclerView rvWillService, TabLayout tabs,
      TextView tvApplyActivityText, RTextView tvLevelName, TextView tvLevelUpText,
      TextView tvNickName, TextView tvProgress, TextView tvRankText, TextView tvVipLevel,
      TextView tvWillService, ImageView viewBack, TextView viewTitle) {
    // Called first so the base class owns the root and the binding component before the fields are
    // filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHelp = ivHelp;
    this.pbProgress = pbProgress;
    this.refreshLayout = refreshLayout;
    this.rivHeaderIcon = rivHeaderIcon;
    this.rlTitleBar = rlTitleBar;
    this.rllApplyActivity = rllApplyActivity;
    this.rtvEmpty = rtvEmpty;
    this.rvApplyActivity = rvApplyActivity;
    this.rvRank = rvRank;
    this.rvWillService = rvWillService;
    this.tabs = tabs;
    this.tvApplyActivityText = tvApplyActivityText;
    this.tvLevelName = tvLevelName;
    this.tvLevelUpText = tvLevelUpText;
    this.tvNickName = tvNickName;
    this.tvProgress = tvProgress;
    this.tvRankText = tvRankText;
    this.tvVipLevel = tvVipLevel;
    this.tvWillService = tvWillService;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static FragmentVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters for the inflated root
    // without adding it to root.
    return ViewDataBinding.<FragmentVolunteerCenterBinding>inflateInternal(inflater, R.layout.fragment_volunteer_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVolunteerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against a
    // container.
    return ViewDataBinding.<FragmentVolunteerCenterBinding>inflateInternal(inflater, R.layout.fragment_volunteer_center, null, false, component);
  }

  public static FragmentVolunteerCenterBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one found by the fragment; it uses
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVolunteerCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class, so the cast holds only for views from
    // fragment_volunteer_center.
    return (FragmentVolunteerCenterBinding)bind(component, view, R.layout.fragment_volunteer_center);
  }
}
