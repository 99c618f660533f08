/*
 * Gives callers a typed handle on the reply list item layout. The inflate overloads create the
 * views from R.layout.view_reply_list_item, and the bind overloads wrap a view that is already
 * inflated. Each route ends in ViewDataBinding, which builds the concrete binding for that layout.
 * The comment text view is exposed as a final field that the constructor sets once.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Typed view references for R.layout.view_reply_list_item.
 */
public abstract class ViewReplyListItemBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view that the concrete subclass finds in the
   * inflated layout.
   */
  @NonNull
  public final TextView viewCommentContent;

  protected ViewReplyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewCommentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCommentContent = viewCommentContent;
  }

  @NonNull
  public static ViewReplyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component so callers need not pass one. With attachToRoot
    // true, the new root view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewReplyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewReplyListItemBinding>inflateInternal(inflater, R.layout.view_reply_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewReplyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewReplyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewReplyListItemBinding>inflateInternal(inflater, R.layout.view_reply_list_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated view_reply_list_item, because the cast in the
   * overload below assumes the returned binding is for that layout.
   */
  public static ViewReplyListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewReplyListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewReplyListItemBinding)bind(component, view, R.layout.view_reply_list_item);
  }
}
