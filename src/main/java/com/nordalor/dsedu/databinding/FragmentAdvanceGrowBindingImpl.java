/*
 * Locates the views of the advance-grow screen and hands them to the base class; no view in this
 * layout is bound to data. The constructor maps 20 slots: the NestedScrollView root at 0 and
 * nineteen id-tagged views at 1 to 19. It casts each view to the type the base constructor
 * expects, clears the root tag and marks the binding dirty. The only flag is 0x1, a full
 * invalidate, and executeBindings just clears it.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentAdvanceGrowBindingImpl extends FragmentAdvanceGrowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so every id below maps a view straight to its slot.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of the ids here. The banner, pager and indicator come first, then
        // four groups, each made of a ConstraintLayout, two TextViews and a RecyclerView.
        sViewsWithIds.put(R.id.bannerview, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.viewIndicator, 3);
        sViewsWithIds.put(R.id.cl_mirror, 4);
        sViewsWithIds.put(R.id.tv_mirror_study, 5);
        sViewsWithIds.put(R.id.tv_mirror_more, 6);
        sViewsWithIds.put(R.id.rv_mirror_study, 7);
        sViewsWithIds.put(R.id.cl_grow_self, 8);
        sViewsWithIds.put(R.id.tv_grow_self, 9);
        sViewsWithIds.put(R.id.tv_grow_self_more, 10);
        sViewsWithIds.put(R.id.rv_grow_self, 11);
        sViewsWithIds.put(R.id.cl_consultant_class, 12);
        sViewsWithIds.put(R.id.tv_consultant_class, 13);
        sViewsWithIds.put(R.id.tv_consultant_class_more, 14);
        sViewsWithIds.put(R.id.rv_consultant_class, 15);
        sViewsWithIds.put(R.id.cl_instructor_class, 16);
        sViewsWithIds.put(R.id.tv_instructor_class, 17);
        sViewsWithIds.put(R.id.tv_instructor_class_more, 18);
        sViewsWithIds.put(R.id.rv_instructor_class, 19);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentAdvanceGrowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is one more than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentAdvanceGrowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // clConsultantClass is the second view argument but reads slot 12.
        super(bindingComponent, root, 0
            , (com.nordalor.dsedu.view.BannerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.nordalor.dsedu.view.SelectPointView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the binding tag on the root, the only view here that needed one.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1, so hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true right after construction, since mDirtyFlags starts with every bit
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, matching the 0 passed as the local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flags to zero, which makes
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
