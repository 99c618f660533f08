/*
 * Maps the dialog layout's views into a seven-slot array, using the id-to-slot table in
 * sViewsWithIds, and hands the typed views to the parent binding. The root LinearLayout in slot 0
 * stays in this class. The binding declares no variables, so the dirty-flag cycle only records
 * whether a first pass is still owed: the constructor calls invalidateAll, which sets flag 0x1 and
 * requests a rebind, and executeBindings then just clears the flags.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.QuantityView;

/**
 * Binding with no variables; nothing is written to the views after mapping.
 */
public class ViewEventRegistrationNextDialogBindingImpl extends ViewEventRegistrationNextDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with its slot in the bindings array, here slots 1 to 6. Slot 0
        // is the root, which is why mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_iv_close_dialog, 1);
        sViewsWithIds.put(R.id.view_ll_dialog_content, 2);
        sViewsWithIds.put(R.id.view_tv_dialog_remaining, 3);
        sViewsWithIds.put(R.id.view_btn_quantity_ll, 4);
        sViewsWithIds.put(R.id.view_rl_dialog_list, 5);
        sViewsWithIds.put(R.id.view_tv_dialog_next, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewEventRegistrationNextDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewEventRegistrationNextDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts follow the parent's parameter
        // order, not slot order, so slot 4, the QuantityView, is passed first.
        super(bindingComponent, root, 0
            , (QuantityView) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag, and it means one full pass is due.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the flags makes hasPendingBindings return false from
            // here on.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
