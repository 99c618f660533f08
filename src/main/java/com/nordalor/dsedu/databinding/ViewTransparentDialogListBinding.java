/*
 * Declares the transparent-dialog list row's image view and its text view, named viewRbSelect,
 * plus static inflate and bind entry points for layout view_transparent_dialog_list. There is no
 * bindable variable or setter. Each non-deprecated overload passes DataBindingUtil's default
 * component to its deprecated twin, which calls inflateInternal or bind with the layout id and
 * casts the result to this type.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public abstract class ViewTransparentDialogListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView viewIvSelect;
    @NonNull
    public final android.widget.TextView viewRbSelect;

    /**
     * Both views are reachable by id and are assigned once, so they remain the same instances for
     * the life of the binding.
     */
    protected ViewTransparentDialogListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView viewIvSelect
        , android.widget.TextView viewRbSelect
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewIvSelect = viewIvSelect;
        this.viewRbSelect = viewRbSelect;
    }
    @NonNull
    public static ViewTransparentDialogListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewTransparentDialogListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ViewTransparentDialogListBinding)inflateInternal(inflater, R.layout.view_transparent_dialog_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewTransparentDialogListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewTransparentDialogListBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout parameters apply.
        return (ViewTransparentDialogListBinding)inflateInternal(inflater, R.layout.view_transparent_dialog_list, null, false, bindingComponent);
    }
    @NonNull
    public static ViewTransparentDialogListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewTransparentDialogListBinding bind(@NonNull View view, Object bindingComponent) {
        // The view must come from view_transparent_dialog_list, because that layout id selects the
        // binding class that is built.
        return (ViewTransparentDialogListBinding)bind(bindingComponent, view, R.layout.view_transparent_dialog_list);
    }
}
