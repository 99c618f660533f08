/*
 * Binds one bank card list row: a root layout holding two text views and an image view. None of
 * these views has an id, so all of them are reached through the bindings array. Callers set
 * bankCardItem and isSelect, and each setter stores the value, sets its own dirty bit and requests
 * a rebind. executeBindings later reads those bits and rewrites only the views they cover. The
 * setters, invalidateAll, hasPendingBindings and executeBindings touch the dirty flags only inside
 * a lock on this binding.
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

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BankCardItem;

/**
 * Writes bankCardItem and isSelect into the views; the views with ids are left to the callers.
 */
public class ViewBankListItemBindingImpl extends ViewBankListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view in this layout carries an id the binding needs, so mapBindings
        // finds every bound view through its binding tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;

    public ViewBankListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, one for each bound view the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewBankListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once its reference is stored, leaving the tag free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Records this binding on the root so a later bind or lookup on the same view finds it.
        setRootTag(root);
        // Sets the full-refresh flag so the first executeBindings fills every view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the single 0x4 bit already matches both masks
                // in executeBindings, so the variable bits would add nothing.
                mDirtyFlags = 0x4L;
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
        if (BR.bankCardItem == variableId) {
            setBankCardItem((BankCardItem) variable);
        }
        else if (BR.isSelect == variableId) {
            // Unboxes the Object, so a null value throws NullPointerException and a non-Boolean
            // throws ClassCastException; an unknown id returns false without touching any state.
            setIsSelect((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBankCardItem(@Nullable BankCardItem bankCardItem) {
        this.mBankCardItem = bankCardItem;
        synchronized(this) {
            // Marks only the bankCardItem bit, so executeBindings rewrites the two text views but
            // leaves the image's selected state alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bankCardItem);
        super.requestRebind();
    }

    @Override
    public void setIsSelect(boolean isSelect) {
        this.mIsSelect = isSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelect);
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
            // Takes and clears the flags in one locked step, so a setter running while the views
            // are written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BankCardItem bankCardItem = mBankCardItem;
        boolean isSelect = mIsSelect;
        // 0x5 is bankCardItem plus the full-refresh bit. For example, after only setIsSelect the
        // flags are 0x2; 0x2 & 0x5 is 0, so the text is kept, while 0x2 & 0x6 is 2, so the image
        // is updated.
        if ((dirtyFlags & 0x5L) != 0) {
            String bankCardItemBackName = null;
            String bankCardItemBackNo = null;
            // With a null item both strings stay null, so the two text views are cleared rather
            // than keeping the previous row's text.
            if (bankCardItem != null) {
                bankCardItemBackName = bankCardItem.getBackName();
                bankCardItemBackNo = com.nordalor.dsedu.utils.StringUtils.getMaskedBankCard(bankCardItem.getBackNo());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bankCardItemBackName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bankCardItemBackNo);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView3.setSelected(isSelect);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before any
     * pass; bit 0 is bankCardItem, bit 1 is isSelect and bit 2 marks every view dirty.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bankCardItem
        flag 1 (0x2L): isSelect
        flag 2 (0x4L): null
    flag mapping end*/
}
