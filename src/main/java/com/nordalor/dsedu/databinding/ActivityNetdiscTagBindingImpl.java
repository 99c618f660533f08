/*
 * Builds the binding for the netdisc tag layout: mapBindings fills an array of 8 slots from the
 * view tree, and the constructor casts them into the parent's fields. With no variables or
 * observed fields, binding work is only the dirty flag being set by invalidateAll and cleared by
 * executeBindings.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ActivityNetdiscTagBindingImpl extends ActivityNetdiscTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are for the id'd views; slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_video_Coordinator, 1);
        sViewsWithIds.put(R.id.view_ll_video_search, 2);
        sViewsWithIds.put(R.id.std_icon_search_hint, 3);
        sViewsWithIds.put(R.id.search_edit_text, 4);
        sViewsWithIds.put(R.id.view_MagicIndicator, 5);
        sViewsWithIds.put(R.id.view_ViewPager2, 6);
        sViewsWithIds.put(R.id.view_fab_diary, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNetdiscTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven listed slots plus slot 0; the highest slot, 7, needs an array of at least
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNetdiscTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, so searchEditText comes first from slot 4 and
        // viewViewPager2 last from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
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
        // No variables exist, so any id reports success with nothing stored.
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
