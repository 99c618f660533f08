/*
 * Holds final, typed references to each identified view of the personal trainer screen, together
 * with the static entry points that produce them. Callers either inflate
 * R.layout.activity_personal_trainer, optionally into a parent, or bind a view already inflated
 * from it. The overloads without a component fill in DataBindingUtil's default component and
 * forward to the deprecated overloads, which call into ViewDataBinding. A concrete subclass
 * resolves the views and passes them through the protected constructor, which stores each one
 * exactly once. Nothing here reads or writes view content; screens use the fields directly.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RView;

public abstract class ActivityPersonalTrainerBinding extends ViewDataBinding {
  /**
   * Each view field is public and final, so it points at one view for the binding's whole life and
   * must be assigned in the constructor.
   */
  @NonNull
  public final ImageView ivCashout;

  @NonNull
  public final RImageView ivHeadIcon;

  @NonNull
  public final LoadingView loadingview;

  @NonNull
  public final RConstraintLayout rcl2;

  @NonNull
  public final RConstraintLayout rclComment;

  @NonNull
  public final RConstraintLayout rclFiles;

  @NonNull
  public final RConstraintLayout rclPrivateTrainer;

  @NonNull
  public final RRelativeLayout rlFinishService;

  @NonNull
  public final RRelativeLayout rlInService;

  @NonNull
  public final RRelativeLayout rlStopService;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RRelativeLayout rlWaitService;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final RView rvProgress;

  @NonNull
  public final TextView tvAllComment;

  @NonNull
  public final TextView tvAllFiles;

  @NonNull
  public final TextView tvAllService;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFilesTitle;

  @NonNull
  public final TextView tvFinishServiceCount;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvInServiceCount;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final TextView tvStopServiceCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWaitServiceCount;

  @NonNull
  public final TextView tvWorkTitle;

  @NonNull
  public final ImageView viewBack;

  @NonNull
  public final TextView viewTitle;

  /**
   * Views arrive in alphabetical field order, and a subclass must pass them in exactly this order.
   * Many neighbouring parameters share a type, for example the long run of TextViews. A swapped
   * pair would still compile and would silently point a field at the wrong view. _localFieldCount
   * goes to the base class, which sizes its observed-field tracking from it.
   */
  protected ActivityPersonalTrainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCashout, RImageView ivHeadIcon, LoadingView loadingview, RConstraintLayout rcl2,
      RConstraintLayout rclComment, RConstraintLayout rclFiles, RConstraintLayout rclPrivateTrainer,
      RRelativeLayout rlFinishService, RRelativeLayout rlInService,
      RRelativeLayout rlStopService, RelativeLayout rlTitleBar, RRelativeLayout rlWaitService,
      RecyclerView rvComment, RecyclerView rvFiles, RView rvProgress, TextView tvAllComment,
      TextView tvAllFiles, TextView tvAllService, TextView tvCommentTitle, TextView tvCount,
      TextView tvFilesTitle, TextView tvFinishServiceCount, TextView tvId,
      TextView tvInServiceCount, TextView tvLevel, TextView tvName, TextView tvPhone,
      TextView tvStatus, TextView tvStatusText, TextView tvStopServiceCount, TextView tvTime,
      TextView tvWaitServiceCount, TextView tvWorkTitle, ImageView viewBack, TextView viewTitle) {
    // The base class must be set up before the fields are assigned. Java requires super first
    // anyway.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCashout = ivCashout;
    this.ivHeadIcon = ivHeadIcon;
    this.loadingview = loadingview;
    this.rcl2 = rcl2;
    this.rclComment = rclComment;
    this.rclFiles = rclFiles;
    this.rclPrivateTrainer = rclPrivateTrainer;
    this.rlFinishService = rlFinishService;
    this.rlInService = rlInService;
    this.rlStopService = rlStopService;
    this.rlTitleBar = rlTitleBar;
    this.rlWaitService = rlWaitService;
    this.rvComment = rvComment;
    this.rvFiles = rvFiles;
    this.rvProgress = rvProgress;
    this.tvAllComment = tvAllComment;
    this.tvAllFiles = tvAllFiles;
    this.tvAllService = tvAllService;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCount = tvCount;
    this.tvFilesTitle = tvFilesTitle;
    this.tvFinishServiceCount = tvFinishServiceCount;
    this.tvId = tvId;
    this.tvInServiceCount = tvInServiceCount;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
    this.tvStatusText = tvStatusText;
    this.tvStopServiceCount = tvStopServiceCount;
    this.tvTime = tvTime;
    this.tvWaitServiceCount = tvWaitServiceCount;
    this.tvWorkTitle = tvWorkTitle;
    this.viewBack = viewBack;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityPersonalTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component, so every inflate path ends
    // in inflateInternal.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil.getDefaultComponent</code>
   */
  @Deprecated
  @NonNull
  public static ActivityPersonalTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false inflates a detached tree. No parent layout parameters
    // are applied, and the caller must place the root view itself, for example with
    // setContentView.
    return ViewDataBinding.<ActivityPersonalTrainerBinding>inflateInternal(inflater, R.layout.activity_personal_trainer, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPersonalTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Requires a non-null root. Its delegate below also accepts null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil.getDefaultComponent</code>
   */
  @Deprecated
  @NonNull
  public static ActivityPersonalTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters. The result is typed through the generic argument instead of a cast.
    return ViewDataBinding.<ActivityPersonalTrainerBinding>inflateInternal(inflater, R.layout.activity_personal_trainer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPersonalTrainerBinding bind(@NonNull View view) {
    // Use this for a view that already came from this layout, when no inflation is needed.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil.getDefaultComponent</code>
   */
  @Deprecated
  @NonNull
  public static ActivityPersonalTrainerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding to build for the view. The cast assumes the
    // view was inflated from R.layout.activity_personal_trainer.
    return (ActivityPersonalTrainerBinding)bind(bindingComponent, view, R.layout.activity_personal_trainer);
  }
}
