/*
 * Implements the binding for activity_apply_change_attribution. The static table gives slots 1 to
 * 9 to nine view ids, and mapBindings fills a ten-slot array from the inflated root, with the root
 * LinearLayout in slot 0. The private constructor casts each slot into the parent's fields.
 * Pending rebinds are tracked in one long of dirty flags, read and written under the instance
 * lock: invalidateAll sets bit 0 and requests a rebind, and executeBindings resets it to 0.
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
public class ActivityApplyChangeAttributionBindingImpl extends ActivityApplyChangeAttributionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers differ from the parent's parameter order, and the constructor maps them
        // back: slot 8 (view_agent_vip_help) becomes its first view argument and slot 1 the
        // seventh.
        sViewsWithIds.put(R.id.view_root_content, 1);
        sViewsWithIds.put(R.id.view_tv_old_address, 2);
        sViewsWithIds.put(R.id.view_ll_select_address, 3);
        sViewsWithIds.put(R.id.view_tv_address, 4);
        sViewsWithIds.put(R.id.view_edit_address, 5);
        sViewsWithIds.put(R.id.view_edit_message, 6);
        sViewsWithIds.put(R.id.view_rl_list_image, 7);
        sViewsWithIds.put(R.id.view_agent_vip_help, 8);
        sViewsWithIds.put(R.id.view_mbt_submit, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityApplyChangeAttributionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one root slot plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityApplyChangeAttributionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view at that id in the layout; a mismatch throws
        // ClassCastException here, during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // This read takes the same lock that invalidateAll and executeBindings write under, so
            // a value set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
}
