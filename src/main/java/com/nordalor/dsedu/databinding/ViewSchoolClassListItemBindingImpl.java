/*
 * Concrete binding for the school-class card. It finds the views, keeps two dirty bits, and on
 * each scheduled pass writes SchoolItem.getName into an unnamed TextView held privately as
 * mboundView1. The constructor ends with invalidateAll, so a first pass is queued as soon as the
 * binding exists. setSchoolItem and invalidateAll set bits and request a rebind, and
 * executeBindings applies them. The eight public views get no values here and are left for callers
 * to fill.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;

public class ViewSchoolClassListItemBindingImpl extends ViewSchoolClassListItemBinding {

    /**
     * There are no included layouts for mapBindings to merge.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns id-only views to slots 2 to 9. Slots 0 and 1 are found by layout tag because
        // they carry expressions or are the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_ll_card_a, 2);
        sViewsWithIds.put(R.id.view_iv_school_class_first, 3);
        sViewsWithIds.put(R.id.view_tv_school_class_first, 4);
        sViewsWithIds.put(R.id.view_tv_school_class_last, 5);
        sViewsWithIds.put(R.id.view_to_details, 6);
        sViewsWithIds.put(R.id.view_time_ll, 7);
        sViewsWithIds.put(R.id.view_tv_class_name, 8);
        sViewsWithIds.put(R.id.view_tv_class_time, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Name text view, which is reachable only inside this binding and is written solely by
     * executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewSchoolClassListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size. Slot 0 is the root CardView, slot 1 is the name TextView, and
        // slots 2 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewSchoolClassListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means nothing inside the item is observed. Arguments follow the base constructor's
        // order, not slot order: for example, viewIvSchoolClassFirst gets slot 3 before
        // viewLlCardA gets slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Marker tags on the root and the name view are cleared once the references are held.
        this.mboundView1.setTag(null);
        // Attaches this binding to the root view, so a later bind on the same view returns it.
        setRootTag(root);
        // Queues the first pass, so a new card shows whatever name is set by then, or null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which alone forces the name to rebind.
                mDirtyFlags = 0x2L;
        }
        // Defers executeBindings to a scheduled pass, so repeated setters produce one update.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from a setter call until the pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is this binding's id for its SchoolItem variable, and it matches the id sent to
        // notifyPropertyChanged. Other ids return false. A value of another type throws
        // ClassCastException at the cast.
        if (30 == variableId) {
            setSchoolItem((com.nordalor.dsedu.data.SchoolItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSchoolItem(@Nullable com.nordalor.dsedu.data.SchoolItem SchoolItem) {
        this.mSchoolItem = SchoolItem;
        synchronized(this) {
            // Sets bit 0x1. Before the first pass the flags become 0x3, and one pass covers both
            // bits.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks that the item reference changed.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields inside SchoolItem are not observed, so a renamed item shows the new name only
        // after setSchoolItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock, so a setter that runs mid-pass sets new
            // bits and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String schoolItemName = null;
        com.nordalor.dsedu.data.SchoolItem schoolItem = mSchoolItem;

        // The test is nonzero for any of 0x1, 0x2 or 0x3, for example 0x3 after construction
        // followed by one setSchoolItem.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item schoolItemName stays null, and null is what the name view
                // receives.
                if (schoolItem != null) {
                    // read schoolItem.name
                    schoolItemName = schoolItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the name view is written, and it is written on every pass where either bit was
            // set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, schoolItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolItem
        flag 1 (0x2L): null
    flag mapping end*/
}
