/*
 * Maps all fifteen views of the fission information layout into an array and passes fourteen of
 * them to the parent by the order of its parameters, keeping the root LinearLayout itself. The
 * binding declares no variables. The dirty-flag cycle therefore only tracks the first pass that
 * invalidateAll schedules from the constructor, and executeBindings clears the flags without
 * touching any view.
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

import com.nordalor.dsedu.R;

/**
 * Binding with no variables; nothing is written to the views after mapping.
 */
public class ViewFissionInformationItemBindingImpl extends ViewFissionInformationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids take slots 1 to 14 in the order they are put here; the root has slot 0 and
        // needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_fission_title, 1);
        sViewsWithIds.put(R.id.view_agent_help, 2);
        sViewsWithIds.put(R.id.view_fission_bar, 3);
        sViewsWithIds.put(R.id.view_fission_ll_first, 4);
        sViewsWithIds.put(R.id.view_fission_number_one, 5);
        sViewsWithIds.put(R.id.view_fission_name_one, 6);
        sViewsWithIds.put(R.id.view_fission_divider, 7);
        sViewsWithIds.put(R.id.view_fission_ll_second, 8);
        sViewsWithIds.put(R.id.view_fission_number_two, 9);
        sViewsWithIds.put(R.id.view_fission_name_two, 10);
        sViewsWithIds.put(R.id.view_divider, 11);
        sViewsWithIds.put(R.id.view_fission_ll_three, 12);
        sViewsWithIds.put(R.id.view_fission_number_three, 13);
        sViewsWithIds.put(R.id.view_fission_name_three, 14);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewFissionInformationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the fourteen views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewFissionInformationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's alphabetical parameter order, so slot 2, the help icon,
        // comes first and slot 1, the title, comes last. Each cast must match the slot's real view
        // type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (View) bindings[11]
            , (LinearLayout) bindings[3]
            , (View) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag, and it stands for the whole pending
                // pass.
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
        // Handles no variable id, stores nothing and returns true for any id.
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
            // The only work is clearing the flags, which makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so a pass is pending from construction even before invalidateAll
     * narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
