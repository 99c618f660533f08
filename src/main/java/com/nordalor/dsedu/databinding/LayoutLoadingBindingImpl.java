/*
 * Binds the loading layout's views, which have no expressions to evaluate. The constructor maps
 * the view tree into five slots, hands them to the parent class, and ends with invalidateAll. That
 * call schedules a single rebind, and executeBindings then only clears the dirty flag, so the flag
 * methods do nothing more than report whether that rebind is still pending.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class LayoutLoadingBindingImpl extends LayoutLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id go to slots 3 and 4 of the mapped array. Slots 0 to 2 are
        // filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_circular, 3);
        sViewsWithIds.put(R.id.loadText, 4);
    }

    public LayoutLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // The roots arrive as a View array, so the layout may have more than one top-level view.
        // The value 5 is the size of the slot array.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 5, sIncludes, sViewsWithIds));
    }
    private LayoutLoadingBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0
            , (TextView) bindings[4]
            , (ProgressBar) bindings[3]
            , (AppCompatImageView) bindings[0]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        // Only the tag-mapped views are cleared here, which frees their tag slot for other uses
        // once mapping is done.
        this.viewLoadErrorIvPlaceholder.setTag(null);
        this.viewLoadTvRefresh.setTag(null);
        this.viewLoading2.setTag(null);
        setRootTag(views);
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
        // Nothing is stored, and true comes back for any variable id.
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
            // With no expressions bound, a rebind only clears the pending flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
