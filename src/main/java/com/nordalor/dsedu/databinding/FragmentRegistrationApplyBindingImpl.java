/*
 * Implements the registration apply binding: it finds the root and 24 other views once, then
 * formats the begin and end times of the current ActivityItem into the start and end time views on
 * each rebind. setActivityItem and invalidateAll raise bits in mDirtyFlags and request a rebind,
 * and executeBindings reads and clears those bits under the lock. Only the two time views are
 * written; the rest are just exposed.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Keeps the bound views in step with mActivityItem.
 * mDirtyFlags: 0x1 means the variable changed, 0x2 means rebind everything.
 */
public class FragmentRegistrationApplyBindingImpl extends FragmentRegistrationApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 2 are bound views found by their binding_N tags; the ids below follow.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_ll_activity_info, 3);
        sViewsWithIds.put(R.id.view_tv_start, 4);
        sViewsWithIds.put(R.id.view_tv_end, 5);
        sViewsWithIds.put(R.id.view_iv_guide, 6);
        sViewsWithIds.put(R.id.view_tv_organizer, 7);
        sViewsWithIds.put(R.id.view_tv_organizer_tel, 8);
        sViewsWithIds.put(R.id.view_btn_go_call_tel, 9);
        sViewsWithIds.put(R.id.view_rl_list_edit, 10);
        sViewsWithIds.put(R.id.view_btn_add, 11);
        sViewsWithIds.put(R.id.view_ll_apply_des, 12);
        sViewsWithIds.put(R.id.view_tv_apply_des, 13);
        sViewsWithIds.put(R.id.view_tv_apply_money, 14);
        sViewsWithIds.put(R.id.view_tv_apply_number, 15);
        sViewsWithIds.put(R.id.view_ll_apply_font_des, 16);
        sViewsWithIds.put(R.id.view_tv_apply_font_des, 17);
        sViewsWithIds.put(R.id.view_tv_apply_font_money, 18);
        sViewsWithIds.put(R.id.view_tv_apply_font_number, 19);
        sViewsWithIds.put(R.id.view_cd_prompt, 20);
        sViewsWithIds.put(R.id.view_tv_prompt_pay, 21);
        sViewsWithIds.put(R.id.viewPayment, 22);
        sViewsWithIds.put(R.id.viewPurchasingPrice, 23);
        sViewsWithIds.put(R.id.viewDetermine, 24);
    }
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRegistrationApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 25 slots: 0 for the root, 1 and 2 for the tag-found views, and 3 to 24
        // for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass parameter order. The 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (com.nordalor.dsedu.view.CategoryGridView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // viewTvStartTime and viewTvEndTime are the two tag-found views, so their tags are cleared
        // after lookup.
        this.viewTvStartTime.setTag(null);
        this.viewTvEndTime.setTag(null);
        setRootTag(root);
        // Requests a first pass so the time views are set before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value. 0x2 alone still passes the 0x3 check in
                // executeBindings.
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
        // 3 is the id this binding accepts for the ActivityItem variable. For any other id nothing
        // is stored and false is returned.
        if (3 == variableId) {
            setActivityItem((com.nordalor.dsedu.data.ActivityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityItem(@Nullable com.nordalor.dsedu.data.ActivityItem ActivityItem) {
        // The item is stored before the dirty bit is raised, so the scheduled pass reads it.
        // Setting the same item again still triggers a pass.
        this.mActivityItem = ActivityItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear that property 3 changed before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter called during the pass raises
        // new bits and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0 is the value used when no item is set.
        long activityItemBeginTime = 0;
        long activityItemEndTime = 0;
        com.nordalor.dsedu.data.ActivityItem activityItem = mActivityItem;

        // Either bit, 0x1 from setActivityItem or 0x2 from invalidateAll, leads to the same reads.
        // With a null item, both times stay 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (activityItem != null) {
                    // read activityItem.beginTime
                    activityItemBeginTime = activityItem.getBeginTime();
                    // read activityItem.endTime
                    activityItemEndTime = activityItem.getEndTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each long is passed to convert2String with the same 11 for both views. For example,
            // after setActivityItem(null) both views receive 0.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.convert2String(this.viewTvStartTime, activityItemBeginTime, 11);
            com.nordalor.dsedu.module.base.BaseBindingAdapter.convert2String(this.viewTvEndTime, activityItemEndTime, 11);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
