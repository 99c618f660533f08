/*
 * Declares the typed view holder for the view_select_camp_item_item layout. It exposes the lock
 * image and the punch text view and holds the AudioItem the row displays. setAudioItem is left to
 * a subclass, and getAudioItem returns the last stored item, or null before any item is set. The
 * static inflate and bind methods produce an instance for this layout, using DataBindingUtil's
 * default component unless one is given.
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

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;

public abstract class ViewSelectCampItemItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView viewIvCampLock;
    @NonNull
    public final TextView viewTvCampPunch;
    @Bindable
    protected AudioItem mAudioItem;

    protected ViewSelectCampItemItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView viewIvCampLock
        , TextView viewTvCampPunch
    ) {
        // The views are found and cast by the subclass before this runs; the field count tells
        // ViewDataBinding how many observables it may need to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewIvCampLock = viewIvCampLock;
        this.viewTvCampPunch = viewTvCampPunch;
    }
    public abstract void setAudioItem(@Nullable AudioItem AudioItem);
    @Nullable
    public AudioItem getAudioItem() {
        return mAudioItem;
    }
    @NonNull
    public static ViewSelectCampItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot as true adds the new row to root, while false keeps root only for
        // building layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectCampItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewSelectCampItemItemBinding>inflateInternal(inflater, R.layout.view_select_camp_item_item, root, attachToRoot, component);
    }
    @NonNull
    public static ViewSelectCampItemItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectCampItemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so LayoutInflater does not build layout parameters for the root
        // view from the layout's attributes.
        return ViewDataBinding.<ViewSelectCampItemItemBinding>inflateInternal(inflater, R.layout.view_select_camp_item_item, null, false, component);
    }
    public static ViewSelectCampItemItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewSelectCampItemItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view already inflated from view_select_camp_item_item; the general binding
        // that comes back is narrowed to this type.
        return (ViewSelectCampItemItemBinding)bind(component, view, R.layout.view_select_camp_item_item);
    }
}
