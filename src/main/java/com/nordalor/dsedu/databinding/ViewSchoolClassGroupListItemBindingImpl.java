/*
 * Concrete binding for the class-group row. It finds the views by id or by layout tag, tracks two
 * dirty bits, and on each scheduled pass writes the student name to viewTvItemName and sends the
 * head-icon string to BaseBindingAdapter.imageUserFromUrl for viewIvItemHead. The constructor
 * calls invalidateAll, so a first pass is queued for every new binding. Setters and invalidateAll
 * only set bits and request a rebind, and executeBindings applies the work. The remaining ten
 * views are exposed for callers to fill.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;

public class ViewSchoolClassGroupListItemBindingImpl extends ViewSchoolClassGroupListItemBinding {

    /**
     * There are no included layouts for mapBindings to merge.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-only view its slot in the bindings array. Slots 0 to 2 are missing because
        // those views are located through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_iv_item_ranking, 3);
        sViewsWithIds.put(R.id.view_iv_school_identity, 4);
        sViewsWithIds.put(R.id.view_tv_class_status, 5);
        sViewsWithIds.put(R.id.view_tv_class_group, 6);
        sViewsWithIds.put(R.id.view_tv_item_state, 7);
        sViewsWithIds.put(R.id.view_tv_item_remarkNum, 8);
        sViewsWithIds.put(R.id.view_tv_item_clock, 9);
        sViewsWithIds.put(R.id.view_tv_item_credit, 10);
        sViewsWithIds.put(R.id.view_tv_item_identity, 11);
        sViewsWithIds.put(R.id.view_circle_view, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewSchoolClassGroupListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size. Slot 0 is the root LinearLayout, slots 1 and 2 are the avatar and
        // name views bound by expressions, and slots 3 to 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewSchoolClassGroupListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local field is observed. Arguments follow the base constructor's order
        // rather than slot order: for example, viewTvItemRemarkNum gets slot 8 and viewTvItemState
        // gets slot 7.
        super(bindingComponent, root, 0
            , (com.nordalor.dsedu.view.CircleProgressView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the references are held, the marker tags left by the layout are cleared from the
        // bound views.
        this.mboundView0.setTag(null);
        this.viewIvItemHead.setTag(null);
        this.viewTvItemName.setTag(null);
        // Attaches this binding to the root view, so a later bind on the same view returns it.
        setRootTag(root);
        // Queues the first pass, which binds whatever item is set by then, possibly null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, which alone forces every expression to rebind.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row lead to
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, for example after setClassDetailsItem and before
            // the pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is this binding's id for its item variable and matches the id passed to
        // notifyPropertyChanged. Other ids return false so generic callers can tell the variable
        // is not here. A value of the wrong type throws ClassCastException at the cast.
        if (11 == variableId) {
            setClassDetailsItem((com.nordalor.dsedu.data.ClassDetailsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClassDetailsItem(@Nullable com.nordalor.dsedu.data.ClassDetailsItem ClassDetailsItem) {
        this.mClassDetailsItem = ClassDetailsItem;
        synchronized(this) {
            // Sets bit 0x1. If the first pass has not run yet, the flags become 0x3, and that pass
            // covers both bits.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks that the item reference changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the item is observed, so in-place changes to it are only shown after the
        // item is set again or invalidateAll is called.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock. A setter running during the pass
            // therefore sets new bits and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String classDetailsItemStudentName = null;
        com.nordalor.dsedu.data.ClassDetailsItem classDetailsItem = mClassDetailsItem;
        java.lang.String classDetailsItemHeadIcon = null;

        // The test is nonzero for 0x1, 0x2 or 0x3, for example 0x2 straight after construction.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings remain null, and null is passed to the avatar and
                // name adapters.
                if (classDetailsItem != null) {
                    // read classDetailsItem.studentName
                    classDetailsItemStudentName = classDetailsItem.getStudentName();
                    // read classDetailsItem.headIcon
                    classDetailsItemHeadIcon = classDetailsItem.getHeadIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar and name are always rewritten together, because the two properties share
            // the same dirty bits.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvItemHead, classDetailsItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvItemName, classDetailsItemStudentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): classDetailsItem
        flag 1 (0x2L): null
    flag mapping end*/
}
