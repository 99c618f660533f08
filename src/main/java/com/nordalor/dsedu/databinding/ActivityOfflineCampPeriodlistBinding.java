/*
 * Gives typed, final references to the views of the activity_offline_camp_periodlist layout. These
 * are a ConstraintLayout, a LoadingView, a RecyclerView, a title bar with back, share and title
 * views, text views for description, location and title, and three background views. The static
 * inflate and bind overloads either supply the default component or hand their arguments to
 * ViewDataBinding. ViewDataBinding creates the concrete binding and fills these fields once
 * through the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

public abstract class ActivityOfflineCampPeriodlistBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RTextView tvLocation;

  @NonNull
  public final RTextView tvTitle;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final RView viewBg;

  /**
   * viewBg2 is typed as plain View, unlike the RView fields viewBg and viewBg3, so only View
   * methods are available without a cast.
   */
  @NonNull
  public final View viewBg2;

  @NonNull
  public final RView viewBg3;

  @NonNull
  public final ImageView viewShare;

  @NonNull
  public final TextView viewTitle;

  /**
   * Each view arrives already located in the inflated tree; a subclass must pass the views in this
   * exact parameter order.
   */
  protected ActivityOfflineCampPeriodlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, LoadingView loadingview,
      RecyclerView recyclerView, RelativeLayout rlTitleBar, TextView tvDesc, RTextView tvLocation,
      RTextView tvTitle, ImageView viewBack, RView viewBg, View viewBg2, RView viewBg3,
      ImageView viewShare, TextView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.loadingview = loadingview;
    this.recyclerView = recyclerView;
    this.rlTitleBar = rlTitleBar;
    this.tvDesc = tvDesc;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
    this.viewShare = viewShare;
    this.viewTitle = viewTitle;
  }

  /**
   * root supplies layout parameters; the tree is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ActivityOfflineCampPeriodlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOfflineCampPeriodlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_offline_camp_periodlist and returns the binding built over the
    // new tree.
    return ViewDataBinding.<ActivityOfflineCampPeriodlistBinding>inflateInternal(inflater, R.layout.activity_offline_camp_periodlist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityOfflineCampPeriodlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOfflineCampPeriodlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOfflineCampPeriodlistBinding>inflateInternal(inflater, R.layout.activity_offline_camp_periodlist, null, false, component);
  }

  /**
   * For a tree already inflated from this layout.
   */
  @NonNull
  public static ActivityOfflineCampPeriodlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOfflineCampPeriodlistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the registered binding for this layout id over view; the cast narrows ViewDataBinding
    // to this class.
    return (ActivityOfflineCampPeriodlistBinding)bind(component, view, R.layout.activity_offline_camp_periodlist);
  }
}
