/*
 * Declares the typed view holder for the view_select_camp_item layout: final references to the
 * category grid and the two title text views, plus the CampItem the layout is bound to. The
 * subclass supplies setCampItem, which stores the item and requests a rebind, while getCampItem
 * returns whatever was last stored. The static inflate and bind methods create or attach an
 * instance for that layout, using either DataBindingUtil's default component or one that is passed
 * in.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.view.CategoryGridView;

public abstract class ViewSelectCampItemBinding extends ViewDataBinding {
    @NonNull
    public final CategoryGridView viewCampContent;
    @NonNull
    public final TextView viewTvCampTypeTitle;
    @NonNull
    public final TextView viewTvSelectCampTitle;
    @Bindable
    protected CampItem mCampItem;

    /**
     * The three views arrive already found and cast by the subclass. The count is passed on to
     * ViewDataBinding, which sizes its table of watched observables with it.
     */
    protected ViewSelectCampItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CategoryGridView viewCampContent
        , TextView viewTvCampTypeTitle
        , TextView viewTvSelectCampTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewCampContent = viewCampContent;
        this.viewTvCampTypeTitle = viewTvCampTypeTitle;
        this.viewTvSelectCampTitle = viewTvSelectCampTitle;
    }
    public abstract void setCampItem(@Nullable CampItem CampItem);
    @Nullable
    public CampItem getCampItem() {
        return mCampItem;
    }
    @NonNull
    public static ViewSelectCampItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null when none has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectCampItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater's rule: when it is true the new view is added to
        // root, and otherwise root only supplies layout parameters.
        return ViewDataBinding.<ViewSelectCampItemBinding>inflateInternal(inflater, R.layout.view_select_camp_item, root, attachToRoot, component);
    }
    @NonNull
    public static ViewSelectCampItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectCampItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<ViewSelectCampItemBinding>inflateInternal(inflater, R.layout.view_select_camp_item, null, false, component);
    }
    public static ViewSelectCampItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewSelectCampItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view that is already the inflated root of this
        // layout, then narrows it to this type.
        return (ViewSelectCampItemBinding)bind(component, view, R.layout.view_select_camp_item);
    }
}
