/*
 * Concrete binding for the leader recorder row that formats the item's id into the row's only
 * bound TextView. setLeaderApplyItem stores the item, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. The later executeBindings pass takes and clears the flags
 * under the object lock and, if either bit is set, writes the formatted string. No view is found
 * by id, so the root LinearLayout and the TextView are the only views kept.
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
import com.nordalor.dsedu.data.LeaderApplyItem;

/**
 * Binds a LeaderApplyItem's id into the row's number text; the edit button is looked up by its id.
 */
public class ViewLeaderRecorderListItemBindingImpl extends ViewLeaderRecorderListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id, so mapBindings collects only the views tagged for binding
        // expressions.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewLeaderRecorderListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of views mapBindings collects: index 0 is the root and index 1 is the
        // bound TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewLeaderRecorderListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag set in the layout, so the view's tag is free once the view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so that bind(view) on the same view finds it.
        setRootTag(root);
        // Forces a first bind even before any item is set, so the text starts out cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing into them, which drops the all-ones start
                // value. Bit 0x2 alone still passes the 0x3 test in executeBindings.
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
        if (BR.leaderApplyItem == variableId) {
            setLeaderApplyItem((LeaderApplyItem) variable);
        }
        else {
            // Unknown variable ids are refused, and the caller sees false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeaderApplyItem(@Nullable LeaderApplyItem leaderApplyItem) {
        this.mLeaderApplyItem = leaderApplyItem;
        synchronized(this) {
            // Marks only the item bit. The lock pairs with the read-and-clear in executeBindings,
            // so a set that happens during a bind pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leaderApplyItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeaderApplyItem leaderApplyItem = mLeaderApplyItem;
        String number = null;
        // Example: after setLeaderApplyItem, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // text is rebuilt. For an item whose id is 42, String.valueOf yields "42" as the format
        // argument.
        if ((dirtyFlags & 0x3L) != 0) {
            // read @string/leader_apply_record_number(String.valueOf(leaderApplyItem.id))
            if (leaderApplyItem != null) {
                number = mboundView1.getResources().getString(R.string.leader_apply_record_number, String.valueOf(leaderApplyItem.getId()));
            }
            // With a null item, number stays null and the text is set to null, which blanks the
            // row.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, number);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaderApplyItem
        flag 1 (0x2L): null
    flag mapping end*/
}
