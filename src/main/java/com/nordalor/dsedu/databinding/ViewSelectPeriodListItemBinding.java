/*
 * Declares the typed view holder for the view_select_period_list_item layout: three text views for
 * details, class name and class time, plus the SelectPeriodItem the row is bound to.
 * setSelectPeriodItem is left abstract for a subclass to implement. getSelectPeriodItem returns
 * the last stored item, which is null until one is set. The static inflate and bind methods create
 * or attach an instance for that layout through DataBindingUtil, using its default component
 * unless one is passed.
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
import com.nordalor.dsedu.data.SelectPeriodItem;

public abstract class ViewSelectPeriodListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView viewToDetails;
    @NonNull
    public final TextView viewTvClassName;
    @NonNull
    public final TextView viewTvClassTime;
    @Bindable
    protected SelectPeriodItem mSelectPeriodItem;

    protected ViewSelectPeriodListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView viewToDetails
        , TextView viewTvClassName
        , TextView viewTvClassTime
    ) {
        // The views arrive already found and cast; the count sizes ViewDataBinding's table of
        // watched observables.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewToDetails = viewToDetails;
        this.viewTvClassName = viewTvClassName;
        this.viewTvClassTime = viewTvClassTime;
    }
    public abstract void setSelectPeriodItem(@Nullable SelectPeriodItem SelectPeriodItem);
    @Nullable
    public SelectPeriodItem getSelectPeriodItem() {
        return mSelectPeriodItem;
    }
    @NonNull
    public static ViewSelectPeriodListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; with false, root only supplies its
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectPeriodListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewSelectPeriodListItemBinding>inflateInternal(inflater, R.layout.view_select_period_list_item, root, attachToRoot, component);
    }
    @NonNull
    public static ViewSelectPeriodListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectPeriodListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout attributes are not applied as layout
        // parameters until the row is added to a parent.
        return ViewDataBinding.<ViewSelectPeriodListItemBinding>inflateInternal(inflater, R.layout.view_select_period_list_item, null, false, component);
    }
    public static ViewSelectPeriodListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewSelectPeriodListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from view_select_period_list_item and narrows the
        // general binding to this type.
        return (ViewSelectPeriodListItemBinding)bind(component, view, R.layout.view_select_period_list_item);
    }
}
