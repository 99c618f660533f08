/*
 * Maps the views of the list screen layout into its superclass fields and tracks one dirty bit.
 * The constructor builds a 9-slot array with mapBindings and passes the slots to the superclass.
 * No variables exist, so executeBindings only resets the flag.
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
public class ActivityRecyclerviewBindingImpl extends ActivityRecyclerviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 come from this table; slot 0 is the root, which makes 9 slots in all.
        sViewsWithIds.put(R.id.viewBack, 1);
        sViewsWithIds.put(R.id.viewTitle, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.loadingview, 6);
        sViewsWithIds.put(R.id.rl_retraining, 7);
        sViewsWithIds.put(R.id.iv_retraining, 8);
    }

    public ActivityRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must equal the highest slot in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike layouts with a separate root field, the root here is the ConstraintLayout field
        // clRoot, taken from bindings[0]. For example, R.id.iv_retraining maps to 8, and
        // bindings[8] becomes ivRetraining, the second view argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (com.nordalor.dsedu.view.LoadingView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is cleared through clRoot because there is no mboundView0 in this class.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and queues a pass.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id gets true and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since nothing is bound to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
