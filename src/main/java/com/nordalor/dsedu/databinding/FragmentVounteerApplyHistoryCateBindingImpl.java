/*
 * Connects the apply-history category layout to its binding fields. A static table gives five
 * children with ids the slots 1 to 5, mapBindings fills a six-slot array with the root at slot 0,
 * and the private constructor casts the slots into the parent constructor. The layout has no
 * variables or observables, so binding only toggles one dirty bit.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentVounteerApplyHistoryCateBindingImpl extends FragmentVounteerApplyHistoryCateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the index cast in the private constructor; slot 0 is left
        // for the root.
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.viewTitle, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    /**
     * The root from slot 0, kept only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVounteerApplyHistoryCateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVounteerApplyHistoryCateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.tabs maps to slot 4, so bindings[4] is cast to TabLayout and passed second
        // as tabs, while R.id.view_pager at slot 5 goes fourth. The argument order follows the
        // parent's parameters, not the slots.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag on the root so that tag is free for app code.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view for later lookup by bind.
        setRootTag(root);
        // Sets the flags to 1 and schedules the first bind pass, replacing the all-ones
        // initializer value.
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
            // True from construction until executeBindings runs once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Stores nothing and returns true whatever variableId is passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable change reaches this method with work to
        // do.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bind pass has nothing to apply to the views, so it only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Overwritten to 1 during construction, because field initializers run before the constructor
     * body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
