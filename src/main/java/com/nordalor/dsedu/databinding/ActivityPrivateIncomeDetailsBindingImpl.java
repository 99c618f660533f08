/*
 * Connects the private income details screen's 15 identified views and its root to the abstract
 * binding. The static table assigns slots, mapBindings fills a 16-entry array, and the private
 * constructor casts each slot into the superclass's parameter order. The constructor keeps the
 * root ConstraintLayout privately, then tags the root and schedules a pass. With no variables or
 * observed fields, that pass only clears the dirty flag.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ActivityPrivateIncomeDetailsBindingImpl extends ActivityPrivateIncomeDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the 15 ids here plus the root give 16. For example,
        // R.id.tv_income_3 maps to slot 10, which becomes the tvIncome3 argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.viewTitle, 3);
        sViewsWithIds.put(R.id.tv_cashout, 4);
        sViewsWithIds.put(R.id.tv_total, 5);
        sViewsWithIds.put(R.id.tv_total_text, 6);
        sViewsWithIds.put(R.id.ll_income, 7);
        sViewsWithIds.put(R.id.tv_income_1, 8);
        sViewsWithIds.put(R.id.tv_income_2, 9);
        sViewsWithIds.put(R.id.tv_income_3, 10);
        sViewsWithIds.put(R.id.tv_income_4, 11);
        sViewsWithIds.put(R.id.tv_income_5, 12);
        sViewsWithIds.put(R.id.tv_text, 13);
        sViewsWithIds.put(R.id.recylcerview, 14);
        sViewsWithIds.put(R.id.loadingview, 15);
    }

    /**
     * All bits set means pending from construction until a pass clears it. invalidateAll narrows
     * it to 0x1 first.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPrivateIncomeDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateIncomeDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is by superclass parameter, not by slot. llIncome comes first with slot 7, and
        // the two loading and list views use slots 15 and 14.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.nordalor.dsedu.view.LoadingView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag mapBindings matched on. setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout. requestRebind asks the base class to run a pass
                // later.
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

    /**
     * Keeps nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields, nothing is observed, so this is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does; no view content changes.
            mDirtyFlags = 0;
        }
    }
}
