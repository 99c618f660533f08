/*
 * Connects the apply-history layout to its binding fields. A static table gives each child with an
 * id a slot number, mapBindings walks the inflated hierarchy into an array of four, and the
 * constructor hands the slots to the parent constructor. The layout declares no variables and no
 * observables, so the cycle of invalidateAll, requestRebind and executeBindings only sets and
 * clears one dirty bit.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentVolunteerApplyHistoryBindingImpl extends FragmentVolunteerApplyHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is the root view. These numbers must agree with the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.rv_recyclerview, 2);
        sViewsWithIds.put(R.id.loadingview, 3);
    }

    public FragmentVolunteerApplyHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVolunteerApplyHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.refreshLayout maps to slot 1, so bindings[1] is cast to SmartRefreshLayout
        // and arrives as refreshLayout. A mismatched slot would fail this cast at runtime.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.nordalor.dsedu.view.LoadingView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the plain tag that marked the root for the lookup, leaving that tag free for app
        // code.
        this.clRoot.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones. This call replaces that
        // with 1 and schedules the first bind pass.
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
            // True from construction until executeBindings first runs, because the constructor
            // leaves the value at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Stores nothing and returns true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions write to the views; clearing the flags is the whole bind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Java runs this initializer after the super call and before the rest of the constructor body,
     * so invalidateAll overwrites it with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
