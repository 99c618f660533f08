/*
 * Concrete credit-details binding. Ten view ids get slots 1 to 10, and mapBindings fills an
 * 11-slot array whose slot 0 is the root CoordinatorLayout. The constructor hands the slots to the
 * base class with casts. With no variables or observable fields, the dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentCreditDetailsBindingImpl extends FragmentCreditDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are read back as bindings indices; for example, view_ViewPager2 is 10, so
        // bindings[10] becomes viewViewPager2.
        sViewsWithIds.put(R.id.view_iv_statistics_avatar, 1);
        sViewsWithIds.put(R.id.view_tv_statistics_name, 2);
        sViewsWithIds.put(R.id.view_ll_statistics_jump, 3);
        sViewsWithIds.put(R.id.view_tv_statistics_state, 4);
        sViewsWithIds.put(R.id.view_tv_statistics_listen, 5);
        sViewsWithIds.put(R.id.view_tv_statistics_rank, 6);
        sViewsWithIds.put(R.id.view_my_ll_job, 7);
        sViewsWithIds.put(R.id.view_tv_statistics_operation, 8);
        sViewsWithIds.put(R.id.view_MagicIndicator, 9);
        sViewsWithIds.put(R.id.view_ViewPager2, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentCreditDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: one for the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCreditDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor's parameters, so bindings[1] comes first as the
        // avatar and bindings[3] second as viewLlStatisticsJump.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Sets bit 0 and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only bit 0 can be set, so any nonzero value means one pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; each id returns true and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
