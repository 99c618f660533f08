/*
 * Declares the typed handle for the confused comment header. It holds four public views, one image
 * and three text views, plus a bindable click listener that the concrete subclass attaches to the
 * image and to one further text view not exposed here. Static inflate and bind methods create or
 * attach the binding for this layout, and take DataBindingUtil's default component when none is
 * supplied. All of them resolve through inflateInternal or the base bind helper.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_confused_comment_head_item.
 */
public abstract class ViewConfusedCommentHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewIvDiaryMore;

  @NonNull
  public final TextView viewTvConfusedCommentHeadTime;

  @NonNull
  public final TextView viewTvConfusedCommentHeadTitle;

  @NonNull
  public final TextView viewTvDiaryCommentNumber;

  /**
   * The last listener passed to setListener, possibly null; getListener returns it unchanged.
   */
  @Bindable
  protected OnClickListener mListener;

  /**
   * The subclass supplies these from slots 1, 4, 3 and 5 in that order, matching field name order.
   */
  protected ViewConfusedCommentHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView viewIvDiaryMore, TextView viewTvConfusedCommentHeadTime, TextView viewTvConfusedCommentHeadTitle, TextView viewTvDiaryCommentNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIvDiaryMore = viewIvDiaryMore;
    this.viewTvConfusedCommentHeadTime = viewTvConfusedCommentHeadTime;
    this.viewTvConfusedCommentHeadTitle = viewTvConfusedCommentHeadTitle;
    this.viewTvDiaryCommentNumber = viewTvDiaryCommentNumber;
  }

  /**
   * Abstract so the subclass can flag the change and schedule a rebind.
   */
  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ViewConfusedCommentHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the root joins the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConfusedCommentHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewConfusedCommentHeadItemBinding>inflateInternal(inflater, R.layout.view_confused_comment_head_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewConfusedCommentHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConfusedCommentHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewConfusedCommentHeadItemBinding>inflateInternal(inflater, R.layout.view_confused_comment_head_item, null, false, component);
  }

  public static ViewConfusedCommentHeadItemBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewConfusedCommentHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from view_confused_comment_head_item.
    return (ViewConfusedCommentHeadItemBinding)bind(component, view, R.layout.view_confused_comment_head_item);
  }
}
