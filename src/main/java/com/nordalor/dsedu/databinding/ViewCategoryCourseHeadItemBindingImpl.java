/*
 * Builds the category head binding by finding the six id-bearing views under a LinearLayout root
 * and handing them to the abstract parent. The layout binds no variables. Its dirty-flag cycle
 * only records that a first pass is due, and executeBindings clears that record without writing to
 * any view.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewCategoryCourseHeadItemBindingImpl extends ViewCategoryCourseHeadItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so these ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_course_ll_video, 1);
        sViewsWithIds.put(R.id.view_banner, 2);
        sViewsWithIds.put(R.id.view_indicator, 3);
        sViewsWithIds.put(R.id.view_course_ll_description, 4);
        sViewsWithIds.put(R.id.view_course_tv_description, 5);
        sViewsWithIds.put(R.id.view_course_tv_more, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewCategoryCourseHeadItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: one root slot plus the six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewCategoryCourseHeadItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched. Each cast picks a slot by
        // its number in sViewsWithIds; for example, slot 2 is the banner.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.youth.banner.indicator.RoundLinesIndicator) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the layout mapping relied on, once the root has been found.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so one executeBindings pass is scheduled
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, as there is no variable whose changes need a separate
                // flag.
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
    protected void executeBindings() {
        synchronized(this) {
            // No view is written. The pass only resets the flags, so hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
