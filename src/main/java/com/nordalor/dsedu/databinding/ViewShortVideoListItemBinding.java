/*
 * Declares the short-video row's recommend-video image view and its ShortVideoItem variable, plus
 * static inflate and bind entry points tied to layout view_short_video_list_item. Each
 * non-deprecated overload passes DataBindingUtil's default component to a deprecated twin, which
 * calls inflateInternal or bind with the layout id and casts the result. Setting the item goes
 * through the abstract setShortVideoItem, while getShortVideoItem returns mShortVideoItem, which
 * is null until an item is set.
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

public abstract class ViewShortVideoListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView viewIvRecommendVideo;
    @Bindable
    protected com.nordalor.dsedu.data.ShortVideoItem mShortVideoItem;

    /**
     * The image view is the only view exposed by id, and it is fixed at construction.
     */
    protected ViewShortVideoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView viewIvRecommendVideo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewIvRecommendVideo = viewIvRecommendVideo;
    }
    public abstract void setShortVideoItem(@Nullable com.nordalor.dsedu.data.ShortVideoItem shortVideoItem);
    @Nullable
    public com.nordalor.dsedu.data.ShortVideoItem getShortVideoItem() {
        return mShortVideoItem;
    }
    @NonNull
    public static ViewShortVideoListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root supplies layout parameters without receiving the row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewShortVideoListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ViewShortVideoListItemBinding)inflateInternal(inflater, R.layout.view_short_video_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewShortVideoListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewShortVideoListItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout parameters apply.
        return (ViewShortVideoListItemBinding)inflateInternal(inflater, R.layout.view_short_video_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static ViewShortVideoListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewShortVideoListItemBinding bind(@NonNull View view, Object bindingComponent) {
        // The layout id selects which binding class is built for the view, and the result is cast
        // to this type.
        return (ViewShortVideoListItemBinding)bind(bindingComponent, view, R.layout.view_short_video_list_item);
    }
}
