/*
 * Binds one click listener to the five header text views of the camp period details layout. No
 * view has an id, so all six views, the root and five text views, come from tagged slots in the
 * bindings array. setListener stores the listener, sets bit 0 and schedules a rebind.
 * executeBindings later installs that same listener on all five text views, and each click passes
 * it the view that was clicked. The dirty flags shared by these methods are changed under a lock
 * on this binding.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;

/**
 * Writes listener into the views; the views with ids are left to the callers.
 */
public class ViewCampPeriodDetailsHeadItemBindingImpl extends ViewCampPeriodDetailsHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because every bound view is located by its binding tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewCampPeriodDetailsHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five text views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewCampPeriodDetailsHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 1 is all, 2 priority, 3 intermediate, 4 gently and 5 four; the arguments
        // follow field name order, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text views, already stored by the superclass, have their tags cleared in slot order.
        this.viewClassServerAll.setTag(null);
        this.viewClassServerPriority.setTag(null);
        this.viewClassServerIntermediate.setTag(null);
        this.viewClassServerGently.setTag(null);
        this.viewClassServerFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The refresh bit alone matches 0x3, so the first pass attaches the listener even
                // while it is still null.
                mDirtyFlags = 0x2L;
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
        if (BR.listener == variableId) {
            // A value that is not an OnClickListener throws ClassCastException; other ids return
            // false.
            setListener((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable OnClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared together with the read under the lock, so a listener set mid-pass is applied
            // on the next one.
            mDirtyFlags = 0;
        }
        OnClickListener listener = mListener;
        // Either a new listener or a full refresh reattaches it to all five views; a null listener
        // removes their click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.viewClassServerAll.setOnClickListener(listener);
            this.viewClassServerPriority.setOnClickListener(listener);
            this.viewClassServerIntermediate.setOnClickListener(listener);
            this.viewClassServerGently.setOnClickListener(listener);
            this.viewClassServerFour.setOnClickListener(listener);
        }
    }
    /**
     * Replaced by 0x2 in the constructor's invalidateAll before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
