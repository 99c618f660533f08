/*
 * Keeps a couponExchangeItem for the row and records in mDirtyFlags, under the instance lock,
 * whether a bind pass is pending. Setting the variable, either directly or through setVariable,
 * raises bit 0x1, notifies observers and asks the base class for a rebind. invalidateAll raises
 * 0x2 instead. executeBindings takes the flags and clears them under the same lock, then reads the
 * current item.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponExchangeItem;

/**
 * Holds couponExchangeItem for its list; no view of this layout reads it.
 */
public class ViewCouponExchangeItemBindingImpl extends ViewCouponExchangeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings puts the view with id viewExchange into slot 1, and slot 0 holds the tagged
        // root, which is why the constructor below asks for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewExchange, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewCouponExchangeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewCouponExchangeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to their "everything changed" value and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or from setCouponExchangeItem, counts as
            // pending until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells a caller setting variables by id that this
        // binding ignored the call.
        if (BR.couponExchangeItem == variableId) {
            setCouponExchangeItem((CouponExchangeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCouponExchangeItem(@Nullable CouponExchangeItem couponExchangeItem) {
        this.mCouponExchangeItem = couponExchangeItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.couponExchangeItem);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls before the next frame lead to one pass.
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
            // The flags are cleared inside the same lock that copied them, so a setter that runs
            // after this point raises new bits for a later pass and its change is not lost.
            mDirtyFlags = 0;
        }
        CouponExchangeItem couponExchangeItem = mCouponExchangeItem;
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces this with 0x2 before any
     * bind pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): couponExchangeItem
        flag 1 (0x2L): null
    flag mapping end*/
}
