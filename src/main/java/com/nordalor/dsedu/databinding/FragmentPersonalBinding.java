/*
 * Holds typed, non-null references to the views of the fragment_personal layout, so callers reach
 * them through fields instead of looking them up by id. The static inflate methods build the view
 * tree from R.layout.fragment_personal, and the bind methods wrap a tree that already exists. Both
 * routes go through ViewDataBinding, which creates the concrete subclass and hands each view to
 * the protected constructor. Every field is final and set once in that constructor, so the
 * references stay fixed for the life of the binding.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Abstract with a protected constructor, so instances come from the inflate and bind factories
 * rather than from new; callers hold this type and use its public fields.
 */
public abstract class FragmentPersonalBinding extends ViewDataBinding {
  @NonNull
  public final RConstraintLayout clActionTools;

  @NonNull
  public final RConstraintLayout clLeader;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final RConstraintLayout clVip;

  @NonNull
  public final RConstraintLayout clWallet;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RImageView ivHeadIcon;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RLinearLayout llAccount;

  @NonNull
  public final RLinearLayout llCollect;

  @NonNull
  public final RLinearLayout llIntegral;

  @NonNull
  public final ClassicsHeader refreshHeader;

  /**
   * The pull-to-refresh container that the concrete binding fills from slot 0 of its mapped view
   * array, the slot kept for the root of the tree.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvActionTools;

  @NonNull
  public final RecyclerView rvBanner;

  @NonNull
  public final RecyclerView rvLeader;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvActionToolsTitle;

  @NonNull
  public final RTextView tvBuyVip;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvLeaderTitle;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final View viewEditInfo;

  @NonNull
  public final View viewLine;

  @NonNull
  public final RView viewMsgDot;

  @NonNull
  public final RTextView viewTvInfoAgentType;

  /**
   * Views arrive in the alphabetical order of the field names, not the order they sit in the
   * layout, so a subclass must pass each one at its matching position or a cast will attach a view
   * to the wrong field. _localFieldCount is the number of observable fields the binding tracks;
   * the concrete subclass passes 0.
   */
  protected FragmentPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RConstraintLayout clActionTools, RConstraintLayout clLeader, ConstraintLayout clTop,
      RConstraintLayout clVip, RConstraintLayout clWallet, ImageView iv1, ImageView ivBg,
      RImageView ivHeadIcon, ImageView ivMsg, ImageView ivSetting, ImageView ivVip,
      RLinearLayout llAccount, RLinearLayout llCollect, RLinearLayout llIntegral,
      ClassicsHeader refreshHeader, SmartRefreshLayout refreshLayout, RecyclerView rvActionTools,
      RecyclerView rvBanner, RecyclerView rvLeader, TextView tvAccount, TextView tvActionToolsTitle,
      RTextView tvBuyVip, TextView tvCollect, TextView tvDays, TextView tvId, TextView tvIntegral,
      TextView tvLeaderTitle, TextView tvNickname, TextView tvTel, TextView tvVipDesc,
      View viewEditInfo, View viewLine, RView viewMsgDot, RTextView viewTvInfoAgentType) {
    // The base class has to receive the component and root before any field is set, since getRoot
    // and the rebind machinery read them from there.
    super(_bindingComponent, _root, _localFieldCount);
    this.clActionTools = clActionTools;
    this.clLeader = clLeader;
    this.clTop = clTop;
    this.clVip = clVip;
    this.clWallet = clWallet;
    this.iv1 = iv1;
    this.ivBg = ivBg;
    this.ivHeadIcon = ivHeadIcon;
    this.ivMsg = ivMsg;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.llAccount = llAccount;
    this.llCollect = llCollect;
    this.llIntegral = llIntegral;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvActionTools = rvActionTools;
    this.rvBanner = rvBanner;
    this.rvLeader = rvLeader;
    this.tvAccount = tvAccount;
    this.tvActionToolsTitle = tvActionToolsTitle;
    this.tvBuyVip = tvBuyVip;
    this.tvCollect = tvCollect;
    this.tvDays = tvDays;
    this.tvId = tvId;
    this.tvIntegral = tvIntegral;
    this.tvLeaderTitle = tvLeaderTitle;
    this.tvNickname = tvNickname;
    this.tvTel = tvTel;
    this.tvVipDesc = tvVipDesc;
    this.viewEditInfo = viewEditInfo;
    this.viewLine = viewLine;
    this.viewMsgDot = viewMsgDot;
    this.viewTvInfoAgentType = viewTvInfoAgentType;
  }

  /**
   * Uses the app-wide default component; with attachToRoot true the new tree is added to root,
   * with false root only supplies layout parameters for the top view.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes this layout id to ViewDataBinding.inflateInternal, which inflates the tree and returns
   * the binding created for it; component may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view's layout attributes are not turned into layout
   * parameters until it is added to a container.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_personal, using the default component.
   */
  public static FragmentPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the static ViewDataBinding.bind with this layout id and casts the result, so view
   * has to be the root of a fragment_personal tree.
   */
  @Deprecated
  public static FragmentPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonalBinding)bind(component, view, R.layout.fragment_personal);
  }
}
