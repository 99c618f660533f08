/*
 * Declares the typed view holder for the view_select_period_list_item2 layout: the details text
 * view, the class time text view, and the CampPayBean.PeriodsListBean whose counts and description
 * the row displays. A subclass implements setPeriodsListBean, while getPeriodsListBean returns the
 * last stored bean. The static inflate and bind methods create or attach an instance for that
 * layout, using DataBindingUtil's default component when none is passed.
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
import com.nordalor.dsedu.data.CampPayBean;

public abstract class ViewSelectPeriodListItem2Binding extends ViewDataBinding {
    @NonNull
    public final TextView viewToDetails;
    @NonNull
    public final TextView viewTvClassTime;
    @Bindable
    protected CampPayBean.PeriodsListBean mPeriodsListBean;

    protected ViewSelectPeriodListItem2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView viewToDetails
        , TextView viewTvClassTime
    ) {
        // Both views arrive already found and cast; the count sets how many observables
        // ViewDataBinding can watch for this row.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewToDetails = viewToDetails;
        this.viewTvClassTime = viewTvClassTime;
    }
    public abstract void setPeriodsListBean(@Nullable CampPayBean.PeriodsListBean PeriodsListBean);
    @Nullable
    public CampPayBean.PeriodsListBean getPeriodsListBean() {
        return mPeriodsListBean;
    }
    @NonNull
    public static ViewSelectPeriodListItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot set to true adds the row to root; false uses root only to build layout
        // parameters for the row's root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectPeriodListItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewSelectPeriodListItem2Binding>inflateInternal(inflater, R.layout.view_select_period_list_item2, root, attachToRoot, component);
    }
    @NonNull
    public static ViewSelectPeriodListItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewSelectPeriodListItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root's layout attributes are not turned into layout
        // parameters until the row is added to a parent.
        return ViewDataBinding.<ViewSelectPeriodListItem2Binding>inflateInternal(inflater, R.layout.view_select_period_list_item2, null, false, component);
    }
    public static ViewSelectPeriodListItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewSelectPeriodListItem2Binding bind(@NonNull View view, @Nullable Object component) {
        // Works on a view already inflated from view_select_period_list_item2 and narrows the
        // result to this type.
        return (ViewSelectPeriodListItem2Binding)bind(component, view, R.layout.view_select_period_list_item2);
    }
}
