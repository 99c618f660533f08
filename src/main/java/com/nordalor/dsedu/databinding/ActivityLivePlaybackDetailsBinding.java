/*
 * Declares the typed view fields for the live playback details layout and the static methods that
 * create or attach a binding for it. Each inflate overload without a component argument passes
 * DataBindingUtil's default component to the deprecated overload of the same shape. That overload
 * inflates R.layout.activity_live_playback_details through inflateInternal, and bind follows the
 * same pattern for a view that already exists. The protected constructor receives each view
 * already cast by the subclass and stores it in a final field, so the references never change
 * after construction.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.video.widget.ReplayVideo;

/**
 * Typed view references for R.layout.activity_live_playback_details; the subclass sets each field once.
 */
public abstract class ActivityLivePlaybackDetailsBinding extends ViewDataBinding {
  /**
   * Declared first, but the subclass fills it from slot 5 of its mapped array, because field order
   * and slot order differ.
   */
  @NonNull
  public final CoordinatorLayout viewBaseLoading;

  @NonNull
  public final ImageView viewIvLiveDetPlaceholder;

  @NonNull
  public final LinearLayout viewLlBarContent;

  @NonNull
  public final FrameLayout viewLlLiveDetVideoParent;

  /**
   * Typed as the project's ReplayVideo view; the subclass fills it by casting slot 3, which is
   * mapped from view_ll_live_det_video_player.
   */
  @NonNull
  public final ReplayVideo viewLlLiveDetVideoPlayer;

  /**
   * The subclass fills it from slot 9, mapped from view_rl_details_content.
   */
  @NonNull
  public final RecyclerView viewRlDetailsContent;

  @NonNull
  public final TextView viewTvLiveDetPresenter;

  @NonNull
  public final TextView viewTvLiveDetSubmit;

  @NonNull
  public final TextView viewTvLiveDetTime;

  @NonNull
  public final TextView viewTvLiveDetTitle;

  protected ActivityLivePlaybackDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout viewBaseLoading, ImageView viewIvLiveDetPlaceholder,
      LinearLayout viewLlBarContent, FrameLayout viewLlLiveDetVideoParent,
      ReplayVideo viewLlLiveDetVideoPlayer, RecyclerView viewRlDetailsContent,
      TextView viewTvLiveDetPresenter, TextView viewTvLiveDetSubmit, TextView viewTvLiveDetTime,
      TextView viewTvLiveDetTitle) {
    // _localFieldCount sets how many observable fields the base class tracks; the subclass in this
    // package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBaseLoading = viewBaseLoading;
    this.viewIvLiveDetPlaceholder = viewIvLiveDetPlaceholder;
    this.viewLlBarContent = viewLlBarContent;
    this.viewLlLiveDetVideoParent = viewLlLiveDetVideoParent;
    this.viewLlLiveDetVideoPlayer = viewLlLiveDetVideoPlayer;
    this.viewRlDetailsContent = viewRlDetailsContent;
    this.viewTvLiveDetPresenter = viewTvLiveDetPresenter;
    this.viewTvLiveDetSubmit = viewTvLiveDetSubmit;
    this.viewTvLiveDetTime = viewTvLiveDetTime;
    this.viewTvLiveDetTitle = viewTvLiveDetTitle;
  }

  @NonNull
  public static ActivityLivePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and leaves the inflation to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLivePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot unchanged to inflateInternal together with this layout's id;
    // the result is typed by the explicit type argument.
    return ViewDataBinding.<ActivityLivePlaybackDetailsBinding>inflateInternal(inflater, R.layout.activity_live_playback_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLivePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload and the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLivePlaybackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag make this the detached inflation path that the
    // one-argument overload uses.
    return ViewDataBinding.<ActivityLivePlaybackDetailsBinding>inflateInternal(inflater, R.layout.activity_live_playback_details, null, false, component);
  }

  /**
   * The view must be the root of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ActivityLivePlaybackDetailsBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLivePlaybackDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this layout id is not of this
    // type.
    return (ActivityLivePlaybackDetailsBinding)bind(component, view, R.layout.activity_live_playback_details);
  }
}
