/*
 * Builds the instructor statistics binding by finding the root and eleven id-tagged views once,
 * then exposes them without binding any data. The dirty flag only marks that a rebind was
 * requested: executeBindings clears it, and hasPendingBindings reports whether that has happened
 * yet.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Binding with no variables; nothing is written to the views after mapping.
 */
public class FragmentInstructorStatisticsBindingImpl extends FragmentInstructorStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view here is found by id and none by a binding tag, so the ids take slots 1 to 11
        // directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_my_ll_job, 1);
        sViewsWithIds.put(R.id.view_iv_statistics_avatar, 2);
        sViewsWithIds.put(R.id.view_tv_statistics_name, 3);
        sViewsWithIds.put(R.id.view_tv_statistics_state, 4);
        sViewsWithIds.put(R.id.view_tv_statistics_rank, 5);
        sViewsWithIds.put(R.id.view_tv_statistics_listen, 6);
        sViewsWithIds.put(R.id.view_tv_statistics_operation, 7);
        sViewsWithIds.put(R.id.view_ll_statistics_jump, 8);
        sViewsWithIds.put(R.id.view_tv_statistics_jump, 9);
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInstructorStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots: slot 0 for the root plus one for each of the 11 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentInstructorStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass parameter order, not slot order. For example,
        // recyclerView comes from slot 11 and viewMyLlJob from slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root tag is cleared, since no view was located by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable to track separately.
                mDirtyFlags = 0x1L;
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
        // No variable is stored for any id, yet true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flag only. The views keep whatever was set on them elsewhere.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
