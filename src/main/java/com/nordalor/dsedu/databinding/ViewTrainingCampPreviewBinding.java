/*
 * Declares the training-camp preview's cover image and title views, plus static inflate and bind
 * entry points for layout view_training_camp_preview. There is no bindable variable or setter.
 * Each non-deprecated overload passes DataBindingUtil's default component to its deprecated twin,
 * which calls inflateInternal or bind with the layout id and casts the result.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public abstract class ViewTrainingCampPreviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView viewIvPreviewCover;
    @NonNull
    public final android.widget.TextView viewTvPreviewTitle;

    /**
     * Both views are reachable by id and stay fixed once assigned here.
     */
    protected ViewTrainingCampPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView viewIvPreviewCover
        , android.widget.TextView viewTvPreviewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewIvPreviewCover = viewIvPreviewCover;
        this.viewTvPreviewTitle = viewTvPreviewTitle;
    }
    @NonNull
    public static ViewTrainingCampPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewTrainingCampPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ViewTrainingCampPreviewBinding)inflateInternal(inflater, R.layout.view_training_camp_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewTrainingCampPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewTrainingCampPreviewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied.
        return (ViewTrainingCampPreviewBinding)inflateInternal(inflater, R.layout.view_training_camp_preview, null, false, bindingComponent);
    }
    @NonNull
    public static ViewTrainingCampPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewTrainingCampPreviewBinding bind(@NonNull View view, Object bindingComponent) {
        // The view must come from view_training_camp_preview, because that layout id selects the
        // binding class.
        return (ViewTrainingCampPreviewBinding)bind(bindingComponent, view, R.layout.view_training_camp_preview);
    }
}
