/*
 * Holds typed references to the views of the short-video item layout and the ShortVideoItem it
 * displays, which is marked bindable. The static inflate methods turn
 * R.layout.view_play_short_video_item into a binding through the data binding library, using the
 * default binding component unless the caller passes one. bind attaches to a view that was already
 * inflated from that layout. The view fields are fixed at construction, while the item arrives
 * through the abstract setter and getShortVideoItem returns the last value stored.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.module.video.widget.JzvdStdTikTok;

@SuppressWarnings("unchecked")
public abstract class ViewPlayShortVideoItemBinding extends ViewDataBinding {
  /**
   * The video player view; callers reach it only through this field, since no bound expression in
   * the shown subclass writes to it.
   */
  @NonNull
  public final JzvdStdTikTok videoPlayer;

  @NonNull
  public final ImageView viewBarBack;

  @NonNull
  public final ImageView viewBarIvShare;

  @NonNull
  public final CardView viewCvVideoCustom;

  @NonNull
  public final LinearLayout viewLlFollow;

  @NonNull
  public final ImageView viewShortIvComment;

  @NonNull
  public final ImageView viewShortIvLike;

  @NonNull
  public final LinearLayout viewShortLlLeft;

  @NonNull
  public final LinearLayout viewShortLlRight;

  @NonNull
  public final TextView viewShortTvComment;

  @NonNull
  public final TextView viewShortTvEdit;

  @NonNull
  public final TextView viewShortTvPraise;

  @NonNull
  public final TextView viewTvAttentionState;

  /**
   * Last item passed to setShortVideoItem; it is marked bindable so that changes to it can be
   * announced as a property change.
   */
  @Bindable
  protected ShortVideoItem mShortVideoItem;

  /**
   * Subclasses call this with views already looked up from the layout; _localFieldCount is the
   * number of observable fields the binding tracks, and the shown subclass passes 0.
   */
  protected ViewPlayShortVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JzvdStdTikTok videoPlayer, ImageView viewBarBack, ImageView viewBarIvShare,
      CardView viewCvVideoCustom, LinearLayout viewLlFollow, ImageView viewShortIvComment,
      ImageView viewShortIvLike, LinearLayout viewShortLlLeft, LinearLayout viewShortLlRight,
      TextView viewShortTvComment, TextView viewShortTvEdit, TextView viewShortTvPraise,
      TextView viewTvAttentionState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayer = videoPlayer;
    this.viewBarBack = viewBarBack;
    this.viewBarIvShare = viewBarIvShare;
    this.viewCvVideoCustom = viewCvVideoCustom;
    this.viewLlFollow = viewLlFollow;
    this.viewShortIvComment = viewShortIvComment;
    this.viewShortIvLike = viewShortIvLike;
    this.viewShortLlLeft = viewShortLlLeft;
    this.viewShortLlRight = viewShortLlRight;
    this.viewShortTvComment = viewShortTvComment;
    this.viewShortTvEdit = viewShortTvEdit;
    this.viewShortTvPraise = viewShortTvPraise;
    this.viewTvAttentionState = viewTvAttentionState;
  }

  /**
   * In ViewPlayShortVideoItemBindingImpl this stores the item, marks it dirty and requests a
   * rebind; a null item leaves the bound text fields empty on the next pass.
   */
  public abstract void setShortVideoItem(@Nullable ShortVideoItem shortVideoItem);

  @Nullable
  public ShortVideoItem getShortVideoItem() {
    return mShortVideoItem;
  }

  /**
   * Inflates the layout with the default component; attachToRoot follows LayoutInflater rules, so
   * with a null root the inflated root view is returned unattached.
   */
  @NonNull
  public static ViewPlayShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; passes the layout id together with the caller's component to the library's
   * inflateInternal, which inflates the view tree and creates the binding for it.
   */
  @NonNull
  @Deprecated
  public static ViewPlayShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPlayShortVideoItemBinding>inflateInternal(inflater, R.layout.view_play_short_video_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the view is left
   * unattached.
   */
  @NonNull
  public static ViewPlayShortVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPlayShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPlayShortVideoItemBinding>inflateInternal(inflater, R.layout.view_play_short_video_item, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout; the cast relies on the library
   * returning a binding of this layout's class for that layout id.
   */
  public static ViewPlayShortVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlayShortVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewPlayShortVideoItemBinding)bind(component, view, R.layout.view_play_short_video_item);
  }
}
