/*
 * Connects the item_active_center layout to its binding fields. A static table puts iv_img,
 * tv_title and view_tv_time in slots 1 to 3, mapBindings gathers the views into a four-slot array
 * with the root at 0, and the private constructor casts the slots into the parent constructor. No
 * variables or observables exist, so the rebind cycle only sets and clears one dirty bit.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ItemActiveCenterBindingImpl extends ItemActiveCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here happen to match the parent's parameter order. They still must match
        // the casts below if views are added.
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.view_tv_time, 3);
    }
    /**
     * The root from slot 0. It has no public field and is kept to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemActiveCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemActiveCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.tv_title maps to slot 2, so bindings[2] is cast to TextView and becomes
        // tvTitle.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag on the root so that tag is free for app code.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for a later bind of the same view.
        setRootTag(root);
        // Sets the flags to 1 and schedules the first, empty bind pass.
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
            // Stays true after construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Keeps no variable and reports true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing can mark the binding dirty this way.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind, since no expressions set view values.
            mDirtyFlags = 0;
        }
    }
    /**
     * Runs before the constructor body, so invalidateAll always replaces this value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
