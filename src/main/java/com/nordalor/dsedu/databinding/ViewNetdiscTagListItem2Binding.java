/*
 * Exposes ten views with ids in a list row and the DownloadModel shown in it, plus static
 * factories for the row layout. The views are four TextViews, two ImageViews, a ProgressBar, a
 * DiaryImagesView, a LinearLayout and a JzvdStdShowTitleAfterFullscreen. The model is kept in
 * mDownloadModel. Writes go through the abstract setDownloadModel, so the subclass can mark the
 * row dirty and schedule a view update, and getDownloadModel only reads the field. Each factory
 * without a component argument passes DataBindingUtil's default component to the overload that
 * names the layout resource.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.DownloadModel;
import com.nordalor.dsedu.module.video.widget.JzvdStdShowTitleAfterFullscreen;
import com.nordalor.dsedu.view.DiaryImagesView;

/**
 * Typed view references for R.layout.view_netdisc_tag_list_item2.
 */
public abstract class ViewNetdiscTagListItem2Binding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order, not layout order. The subclass maps each one from its own
   * slot in the mapped view array.
   */
  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final TextView netSpeed;

  /**
   * No binding code here sets this bar's progress, so it is driven by whoever holds the binding.
   */
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final DiaryImagesView viewCommentImages;

  @NonNull
  public final ImageView viewIvDown;

  @NonNull
  public final ImageView viewIvStateTag;

  @NonNull
  public final LinearLayout viewLlVideoPlayer;

  @NonNull
  public final TextView viewTvDiaryContent;

  @NonNull
  public final TextView viewTvExpandAndCollapse;

  /**
   * The player is only exposed here. Nothing in the binding configures or starts it.
   */
  @NonNull
  public final JzvdStdShowTitleAfterFullscreen viewVideoPlayer;

  @Bindable
  protected DownloadModel mDownloadModel;

  /**
   * Only subclasses call this, passing views already found in the inflated row. The concrete
   * subclass passes 0 as the local field count.
   */
  protected ViewNetdiscTagListItem2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView downloadSize, TextView netSpeed, ProgressBar pbProgress, DiaryImagesView viewCommentImages, ImageView viewIvDown, ImageView viewIvStateTag, LinearLayout viewLlVideoPlayer, TextView viewTvDiaryContent, TextView viewTvExpandAndCollapse, JzvdStdShowTitleAfterFullscreen viewVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadSize = downloadSize;
    this.netSpeed = netSpeed;
    this.pbProgress = pbProgress;
    this.viewCommentImages = viewCommentImages;
    this.viewIvDown = viewIvDown;
    this.viewIvStateTag = viewIvStateTag;
    this.viewLlVideoPlayer = viewLlVideoPlayer;
    this.viewTvDiaryContent = viewTvDiaryContent;
    this.viewTvExpandAndCollapse = viewTvExpandAndCollapse;
    this.viewVideoPlayer = viewVideoPlayer;
  }

  /**
   * Implementations store the model and request a rebind. Writing mDownloadModel directly would
   * leave the title unchanged.
   */
  public abstract void setDownloadModel(@Nullable DownloadModel downloadModel);

  @Nullable
  public DownloadModel getDownloadModel() {
    // Returns the last model set, or null before any set.
    return mDownloadModel;
  }

  @NonNull
  public static ViewNetdiscTagListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the row is added to root. Otherwise root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNetdiscTagListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNetdiscTagListItem2Binding>inflateInternal(inflater, R.layout.view_netdisc_tag_list_item2, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNetdiscTagListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNetdiscTagListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated row is returned detached.
    return ViewDataBinding.<ViewNetdiscTagListItem2Binding>inflateInternal(inflater, R.layout.view_netdisc_tag_list_item2, null, false, component);
  }

  public static ViewNetdiscTagListItem2Binding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNetdiscTagListItem2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewNetdiscTagListItem2Binding)bind(component, view, R.layout.view_netdisc_tag_list_item2);
  }
}
