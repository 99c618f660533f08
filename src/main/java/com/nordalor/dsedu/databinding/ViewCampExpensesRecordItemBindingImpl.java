/*
 * Keeps an expenses record row in step with expensesRecordItem, filling an avatar, a nickname, a
 * project detail and a formatted pay time. The constructor pulls six views out of the bindings
 * array. It hands the one id view to the superclass and keeps the root and the four data views
 * privately. setExpensesRecordItem stores the item, sets bit 0 and schedules a rebind.
 * executeBindings later reads all four item values at once and writes them through the binding
 * adapters. The dirty flags shared by these methods are read and changed under a lock on this
 * binding.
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
import com.nordalor.dsedu.data.ExpensesRecordItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes expensesRecordItem into the views; the views with ids are left to the callers.
 */
public class ViewCampExpensesRecordItemBindingImpl extends ViewCampExpensesRecordItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The record value text is found by id at slot 5; slots 0 to 4 are located by binding tag.
        sViewsWithIds.put(R.id.view_record_value4, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ViewCampExpensesRecordItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the avatar, three text views and the id view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewCampExpensesRecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 5 goes to the superclass, and this class never writes to it.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared on the root and on each data view after it is stored; the id view at
        // slot 5 is left as it is.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One refresh bit satisfies the 0x3 mask, so the first pass fills all four data
                // views.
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
        // Unknown ids return false; a value of another type throws ClassCastException.
        if (BR.expensesRecordItem == variableId) {
            setExpensesRecordItem((ExpensesRecordItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpensesRecordItem(@Nullable ExpensesRecordItem expensesRecordItem) {
        this.mExpensesRecordItem = expensesRecordItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.expensesRecordItem);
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
            // Reading and clearing in one locked step keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpensesRecordItem expensesRecordItem = mExpensesRecordItem;
        // All four views share one mask, so any item change rewrites all of them, even fields
        // whose values did not change.
        if ((dirtyFlags & 0x3L) != 0) {
            String expensesRecordItemHeadIcon = null;
            String expensesRecordItemNickName = null;
            String expensesRecordItemPayProjectDetail = null;
            // Defaults to 0 when the item is null, so convert2String still runs and formats 0
            // rather than leaving the previous time shown.
            long expensesRecordItemPayTime = 0;
            // With a null item the avatar URL and both texts stay null; the texts are cleared and
            // imageUserFromUrl handles the missing URL.
            if (expensesRecordItem != null) {
                expensesRecordItemHeadIcon = expensesRecordItem.getHeadIcon();
                expensesRecordItemNickName = expensesRecordItem.getNickName();
                expensesRecordItemPayProjectDetail = expensesRecordItem.getPayProjectDetail();
                expensesRecordItemPayTime = expensesRecordItem.getPayTime();
            }
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView1, expensesRecordItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, expensesRecordItemNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, expensesRecordItemPayProjectDetail);
            // The 11 is passed straight through to convert2String, which decides how the pay time
            // is formatted.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.convert2String(this.mboundView4, expensesRecordItemPayTime, 11);
        }
    }
    /**
     * The all-ones start value is overwritten with 0x2 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expensesRecordItem
        flag 1 (0x2L): null
    flag mapping end*/
}
