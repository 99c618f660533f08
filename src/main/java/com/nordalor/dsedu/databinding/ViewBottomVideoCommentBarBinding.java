/*
 * Declares the typed handle for the video comment bar layout. It holds five public view references
 * that callers drive directly, plus a bindable userItem field that the concrete subclass writes
 * into the views. Static inflate and bind methods are the entry points. Overloads without a
 * component parameter fall back to DataBindingUtil's default component, and every path ends in
 * inflateInternal or the base bind helper with this layout's resource id.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed view references for R.layout.view_bottom_video_comment_bar.
 */
public abstract class ViewBottomVideoCommentBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewBarClose;

  @NonNull
  public final RecyclerView viewCommentRlVideo;

  @NonNull
  public final TextView viewVideoBarTitle;

  @NonNull
  public final TextView viewVideoEditComment;

  @NonNull
  public final SmartRefreshLayout viewVideoSrfl;

  /**
   * Holds the last value passed to setUserItem; only the subclass writes it, and getUserItem
   * returns it as is, possibly null.
   */
  @Bindable
  protected UserItem mUserItem;

  /**
   * The subclass passes views in this parameter order, which differs from their slot order in the
   * layout.
   */
  protected ViewBottomVideoCommentBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView viewBarClose, RecyclerView viewCommentRlVideo, TextView viewVideoBarTitle, TextView viewVideoEditComment, SmartRefreshLayout viewVideoSrfl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBarClose = viewBarClose;
    this.viewCommentRlVideo = viewCommentRlVideo;
    this.viewVideoBarTitle = viewVideoBarTitle;
    this.viewVideoEditComment = viewVideoEditComment;
    this.viewVideoSrfl = viewVideoSrfl;
  }

  /**
   * Abstract so the concrete class can also mark its dirty bit and schedule a rebind after storing
   * the value.
   */
  public abstract void setUserItem(@Nullable UserItem userItem);

  @Nullable
  public UserItem getUserItem() {
    return mUserItem;
  }

  @NonNull
  public static ViewBottomVideoCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated root is added to the
    // given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBottomVideoCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBottomVideoCommentBarBinding>inflateInternal(inflater, R.layout.view_bottom_video_comment_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBottomVideoCommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBottomVideoCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBottomVideoCommentBarBinding>inflateInternal(inflater, R.layout.view_bottom_video_comment_bar, null, false, component);
  }

  public static ViewBottomVideoCommentBarBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBottomVideoCommentBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_bottom_video_comment_bar.
    return (ViewBottomVideoCommentBarBinding)bind(component, view, R.layout.view_bottom_video_comment_bar);
  }
}
