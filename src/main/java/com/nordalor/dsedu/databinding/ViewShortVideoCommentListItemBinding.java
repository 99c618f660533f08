/*
 * Declares the views and the CommentItem variable of the short-video comment row, plus static
 * inflate and bind entry points for layout view_short_video_comment_list_item. Each non-deprecated
 * overload passes DataBindingUtil's default component to its deprecated twin, which calls
 * inflateInternal or bind with the layout id and casts the result to this type. Writing the item
 * goes through the abstract setCommentItem, while getCommentItem only reads mCommentItem back.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public abstract class ViewShortVideoCommentListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView viewCommentIvPraise;
    @NonNull
    public final android.widget.TextView viewCommentTvContent;
    @NonNull
    public final android.widget.LinearLayout viewLlCommentPraise;
    @NonNull
    public final com.nordalor.dsedu.view.CategoryGridView viewVideoReply;
    /**
     * Holds the last item given to setCommentItem. It is null until one is set, and getCommentItem
     * returns it as is.
     */
    @Bindable
    protected com.nordalor.dsedu.data.CommentItem mCommentItem;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The four views
     * are those reachable by layout id, assigned once here and final afterwards.
     */
    protected ViewShortVideoCommentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView viewCommentIvPraise
        , android.widget.TextView viewCommentTvContent
        , android.widget.LinearLayout viewLlCommentPraise
        , com.nordalor.dsedu.view.CategoryGridView viewVideoReply
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewCommentIvPraise = viewCommentIvPraise;
        this.viewCommentTvContent = viewCommentTvContent;
        this.viewLlCommentPraise = viewLlCommentPraise;
        this.viewVideoReply = viewVideoReply;
    }
    public abstract void setCommentItem(@Nullable com.nordalor.dsedu.data.CommentItem commentItem);
    @Nullable
    public com.nordalor.dsedu.data.CommentItem getCommentItem() {
        return mCommentItem;
    }
    @NonNull
    public static ViewShortVideoCommentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated row is added to root. When it is false, root still
        // supplies the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewShortVideoCommentListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id decides which binding class inflateInternal builds, and the result is then
        // cast to this type.
        return (ViewShortVideoCommentListItemBinding)inflateInternal(inflater, R.layout.view_short_video_comment_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewShortVideoCommentListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewShortVideoCommentListItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the row's root gets no layout
        // parameters from a parent.
        return (ViewShortVideoCommentListItemBinding)inflateInternal(inflater, R.layout.view_short_video_comment_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static ViewShortVideoCommentListItemBinding bind(@NonNull View view) {
        // Binds a view that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewShortVideoCommentListItemBinding bind(@NonNull View view, Object bindingComponent) {
        // The view must come from view_short_video_comment_list_item, because that layout id
        // selects the binding class that is built.
        return (ViewShortVideoCommentListItemBinding)bind(bindingComponent, view, R.layout.view_short_video_comment_list_item);
    }
}
