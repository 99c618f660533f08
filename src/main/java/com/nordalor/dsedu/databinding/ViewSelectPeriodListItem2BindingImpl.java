/*
 * Fills a period row from a CampPayBean.PeriodsListBean: the description goes into one text view,
 * and the period count and the group count are each formatted through a string resource into two
 * more. The details view and the class time view are located by id and exposed but get no values
 * here. setPeriodsListBean and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings clears those bits under the lock, computes the three strings and writes them
 * together.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampPayBean;

public class ViewSelectPeriodListItem2BindingImpl extends ViewSelectPeriodListItem2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_class_time, 4);
        // These two views have ids but no binding expressions, so they take slots 4 and 5 by id,
        // after the four tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.view_to_details, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ViewSelectPeriodListItem2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5. The superclass receives slot 5 as the details view and
        // slot 4 as the class time view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewSelectPeriodListItem2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass formats both count strings even before a bean is given,
        // using counts of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Only id 25 is accepted; any other id returns false and leaves the bean as it was.
        if (25 == variableId) {
            setPeriodsListBean((CampPayBean.PeriodsListBean) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setPeriodsListBean(@Nullable CampPayBean.PeriodsListBean PeriodsListBean) {
        this.mPeriodsListBean = PeriodsListBean;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread the description and both counts from the bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there are no observables, so changes made inside the bean never
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock means that a setter called
            // during this pass leaves a bit for another pass.
            mDirtyFlags = 0;
        }
        String periodsListBeanDescription = null;
        CampPayBean.PeriodsListBean periodsListBean = mPeriodsListBean;
        long periodsListBeanPeriodsCount = 0L;
        long periodsListBeanGroupCount = 0L;
        String practiceText = null;
        String classNumberText = null;

        // The counts are boxed with Long.valueOf because getString takes its format arguments as
        // Objects. For example, groupCount 3 becomes the argument for
        // R.string.school_info_class_number_three, and periodsCount becomes the argument for
        // R.string.school_info_practice_three.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the bean is null, both counts stay 0 and the description stays null. The
                // two count strings below are still formatted, so the row shows them with 0 while
                // the description view is cleared.
                if (periodsListBean != null) {
                    // read periodsListBean.description
                    periodsListBeanDescription = periodsListBean.getDescription();
                    // read periodsListBean.groupCount
                    periodsListBeanGroupCount = periodsListBean.getGroupCount();
                    // read periodsListBean.periodsCount
                    periodsListBeanPeriodsCount = periodsListBean.getPeriodsCount();
                }


                // read mboundView3.getResources().getString(R.string.school_info_class_number_three, periodsListBean.groupCount)
                classNumberText = mboundView3.getResources().getString(R.string.school_info_class_number_three, Long.valueOf(periodsListBeanGroupCount));

                // read mboundView2.getResources().getString(R.string.school_info_practice_three, periodsListBean.periodsCount)
                practiceText = mboundView2.getResources().getString(R.string.school_info_practice_three, Long.valueOf(periodsListBeanPeriodsCount));
        }
        // All three text views are written in one step, and only when the bean changed or
        // everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, periodsListBeanDescription);
            TextViewBindingAdapter.setText(this.mboundView2, practiceText);
            TextViewBindingAdapter.setText(this.mboundView3, classNumberText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): periodsListBean
        flag 1 (0x2L): null
    flag mapping end*/
}
