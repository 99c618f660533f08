/*
 * Holds typed references to the eight views of the netdisc tag list item layout and the one
 * bindable NetdiscDownItem, and offers static factories that either inflate that layout or bind a
 * view that is already inflated. Each factory without a component argument forwards to the
 * matching deprecated overload, passing DataBindingUtil's default component. All of them end in
 * ViewDataBinding's inflateInternal or bind with R.layout.view_netdisc_tag_list_item. The concrete
 * subclass supplies the views through the protected constructor and implements setNetdiscDownItem,
 * which is the step that writes the item into the layout.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.NetdiscDownItem;
import com.nordalor.dsedu.module.video.widget.JzvdStdShowTitleAfterFullscreen;
import com.nordalor.dsedu.view.DiaryImagesView;

/**
 * Typed view references for R.layout.view_netdisc_tag_list_item.
 */
public abstract class ViewNetdiscTagListItemBinding extends ViewDataBinding {
  @NonNull
  public final DiaryImagesView viewCommentImages;

  @NonNull
  public final ImageView viewIvDown;

  @NonNull
  public final ImageView viewIvShare;

  @NonNull
  public final ImageView viewIvStateTag;

  @NonNull
  public final LinearLayout viewLlVideoPlayer;

  @NonNull
  public final TextView viewTvDiaryContent;

  @NonNull
  public final TextView viewTvExpandAndCollapse;

  @NonNull
  public final JzvdStdShowTitleAfterFullscreen viewVideoPlayer;

  /**
   * Backing field for the bindable variable; it stays null until setNetdiscDownItem runs, and
   * getNetdiscDownItem returns it as it is, null included.
   */
  @Bindable
  protected NetdiscDownItem mNetdiscDownItem;

  /**
   * Only the concrete subclass calls this, with views it has already located through mapBindings;
   * _localFieldCount is the number of observable fields it tracks and goes unchanged to
   * ViewDataBinding.
   */
  protected ViewNetdiscTagListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, DiaryImagesView viewCommentImages, ImageView viewIvDown, ImageView viewIvShare, ImageView viewIvStateTag, LinearLayout viewLlVideoPlayer, TextView viewTvDiaryContent, TextView viewTvExpandAndCollapse, JzvdStdShowTitleAfterFullscreen viewVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCommentImages = viewCommentImages;
    this.viewIvDown = viewIvDown;
    this.viewIvShare = viewIvShare;
    this.viewIvStateTag = viewIvStateTag;
    this.viewLlVideoPlayer = viewLlVideoPlayer;
    this.viewTvDiaryContent = viewTvDiaryContent;
    this.viewTvExpandAndCollapse = viewTvExpandAndCollapse;
    this.viewVideoPlayer = viewVideoPlayer;
  }

  /**
   * The subclass implementation stores the item, marks it dirty and requests a rebind, so the
   * views change on the next binding pass and not inside this call; null is accepted.
   */
  public abstract void setNetdiscDownItem(@Nullable NetdiscDownItem netdiscDownItem);

  @Nullable
  public NetdiscDownItem getNetdiscDownItem() {
    return mNetdiscDownItem;
  }

  @NonNull
  public static ViewNetdiscTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params, and the caller must add the
    // returned root to a container itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNetdiscTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNetdiscTagListItemBinding>inflateInternal(inflater, R.layout.view_netdisc_tag_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNetdiscTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNetdiscTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the layout params on the root element are
    // not applied.
    return ViewDataBinding.<ViewNetdiscTagListItemBinding>inflateInternal(inflater, R.layout.view_netdisc_tag_list_item, null, false, component);
  }

  public static ViewNetdiscTagListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNetdiscTagListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The component typed as Object goes on to ViewDataBinding's bind, and the cast narrows the
    // general binding it returns to this type.
    return (ViewNetdiscTagListItemBinding)bind(component, view, R.layout.view_netdisc_tag_list_item);
  }
}
