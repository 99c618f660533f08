/*
 * Concrete binding for the member income row that formats the member's user id into the row's
 * single bound TextView. setAgentMemberItem stores the item, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the
 * object lock. If either bit is set, it rebuilds the text from a string resource, writing null
 * when no item is set.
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
import com.nordalor.dsedu.data.AgentMemberItem;

/**
 * Binds an AgentMemberItem's user id into the row's account id text.
 */
public class ViewMemberIncomeListItemBindingImpl extends ViewMemberIncomeListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id, so only tagged views are collected.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewMemberIncomeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the bound TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewMemberIncomeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Requests a first bind so that the text is cleared before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the refresh bit, replacing the all-ones initial value.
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
        if (BR.agentMemberItem == variableId) {
            setAgentMemberItem((AgentMemberItem) variable);
        }
        else {
            // Other ids get false, so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAgentMemberItem(@Nullable AgentMemberItem agentMemberItem) {
        this.mAgentMemberItem = agentMemberItem;
        synchronized(this) {
            // Updated under the same lock that executeBindings uses to read and clear the flags,
            // so a set made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.agentMemberItem);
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
            mDirtyFlags = 0;
        }
        AgentMemberItem agentMemberItem = mAgentMemberItem;
        String accountId = null;
        // Example: after setAgentMemberItem, dirtyFlags is 0x1, which passes the 0x3 mask. A user
        // id of 1007 becomes "1007" as the format argument of the account id string.
        if ((dirtyFlags & 0x3L) != 0) {
            // read @string/setting_account_id(String.valueOf(agentMemberItem.userId))
            if (agentMemberItem != null) {
                accountId = mboundView1.getResources().getString(R.string.setting_account_id, String.valueOf(agentMemberItem.getUserId()));
            }
            // Runs for a null item too, which clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, accountId);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): agentMemberItem
        flag 1 (0x2L): null
    flag mapping end*/
}
