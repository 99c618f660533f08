/*
 * Wires the offline camp period list screen's views into its binding. A static table gives each
 * identified view a slot, and the two-step constructor maps the inflated tree into those slots,
 * casts each slot and passes them to the superclass. It then marks the binding dirty. There are no
 * variables or observed fields, so the dirty flag only records whether a pass is pending, and no
 * pass writes to any view.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ActivityOfflineCampPeriodlistBindingImpl extends ActivityOfflineCampPeriodlistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indexes into the array mapBindings fills, and slot 0 is reserved for the
        // root. The 12 ids plus the root give the size 13 used below. For example,
        // R.id.tv_location goes to slot 10 and is cast to RTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.view_share, 3);
        sViewsWithIds.put(R.id.viewTitle, 4);
        sViewsWithIds.put(R.id.view_bg, 5);
        sViewsWithIds.put(R.id.view_bg2, 6);
        sViewsWithIds.put(R.id.view_bg3, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_desc, 9);
        sViewsWithIds.put(R.id.tv_location, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.loadingview, 12);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll in the
     * constructor narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityOfflineCampPeriodlistBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOfflineCampPeriodlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts follow the superclass's
        // parameter order, not slot order, so the first argument after the root is slot 12.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.nordalor.dsedu.view.LoadingView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.ruffian.library.widget.RTextView) bindings[10]
            , (com.ruffian.library.widget.RTextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.ruffian.library.widget.RView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.ruffian.library.widget.RView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that mapBindings used to find the root. setRootTag then stores this
        // binding on the root view.
        this.clRoot.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id.
     */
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
            // Clearing the flag is the whole pass; hasPendingBindings then returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
