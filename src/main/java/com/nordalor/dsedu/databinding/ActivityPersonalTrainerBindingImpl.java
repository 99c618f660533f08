/*
 * Binds the personal trainer screen's 35 identified views and its root. A static id-to-slot table
 * drives mapBindings. The private constructor casts each slot, passes the views in the
 * superclass's parameter order and keeps the root ConstraintLayout privately. It then tags the
 * root and schedules a first pass. With no variables and no observed fields, the dirty-flag
 * methods only record whether a pass is pending, and executeBindings writes nothing to any view.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ActivityPersonalTrainerBindingImpl extends ActivityPersonalTrainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed because mapBindings puts the root there, so 35 ids plus the root
        // give the size 36 below. For example, R.id.tv_name maps to 7, and bindings[7] is later
        // cast to TextView and passed as tvName.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.viewTitle, 3);
        sViewsWithIds.put(R.id.iv_cashout, 4);
        sViewsWithIds.put(R.id.rcl_private_trainer, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_id, 8);
        sViewsWithIds.put(R.id.tv_phone, 9);
        sViewsWithIds.put(R.id.tv_status_text, 10);
        sViewsWithIds.put(R.id.tv_status, 11);
        sViewsWithIds.put(R.id.tv_count, 12);
        sViewsWithIds.put(R.id.tv_level, 13);
        sViewsWithIds.put(R.id.rv_progress, 14);
        sViewsWithIds.put(R.id.iv_head_icon, 15);
        sViewsWithIds.put(R.id.rcl_2, 16);
        sViewsWithIds.put(R.id.tv_work_title, 17);
        sViewsWithIds.put(R.id.tv_all_service, 18);
        sViewsWithIds.put(R.id.rl_wait_service, 19);
        sViewsWithIds.put(R.id.tv_wait_service_count, 20);
        sViewsWithIds.put(R.id.rl_in_service, 21);
        sViewsWithIds.put(R.id.tv_in_service_count, 22);
        sViewsWithIds.put(R.id.rl_finish_service, 23);
        sViewsWithIds.put(R.id.tv_finish_service_count, 24);
        sViewsWithIds.put(R.id.rl_stop_service, 25);
        sViewsWithIds.put(R.id.tv_stop_service_count, 26);
        sViewsWithIds.put(R.id.rcl_files, 27);
        sViewsWithIds.put(R.id.tv_files_title, 28);
        sViewsWithIds.put(R.id.tv_all_files, 29);
        sViewsWithIds.put(R.id.rv_files, 30);
        sViewsWithIds.put(R.id.rcl_comment, 31);
        sViewsWithIds.put(R.id.tv_comment_title, 32);
        sViewsWithIds.put(R.id.tv_all_comment, 33);
        sViewsWithIds.put(R.id.rv_comment, 34);
        sViewsWithIds.put(R.id.loadingview, 35);
    }

    /**
     * -1 sets every bit, so a pass counts as pending from construction onward. invalidateAll then
     * narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPersonalTrainerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalTrainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, not slot numbers. The first,
        // ivCashout, takes slot 4, and the second, ivHeadIcon, takes slot 15. A wrong slot with a
        // mismatched type throws ClassCastException at construction. A wrong slot between two
        // TextViews fails silently.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.ruffian.library.widget.RImageView) bindings[15]
            , (com.nordalor.dsedu.view.LoadingView) bindings[35]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[16]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[31]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[27]
            , (com.ruffian.library.widget.RConstraintLayout) bindings[5]
            , (com.ruffian.library.widget.RRelativeLayout) bindings[23]
            , (com.ruffian.library.widget.RRelativeLayout) bindings[21]
            , (com.ruffian.library.widget.RRelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ruffian.library.widget.RRelativeLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.ruffian.library.widget.RView) bindings[14]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings matched on. setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come last so the first pass starts with every view already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for the whole layout, so it is assigned, not OR-ed.
                // requestRebind then asks the base class to run executeBindings on a later frame.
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

    /**
     * Accepts any id and returns true without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work of a pass. It leaves hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
