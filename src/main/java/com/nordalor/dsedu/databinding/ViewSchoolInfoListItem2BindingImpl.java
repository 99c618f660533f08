/*
 * Keeps the three text views of one camp row in step with a CampItem. Setting the item ORs a dirty
 * bit and requests a rebind. executeBindings later takes and clears the dirty bits under the lock,
 * reads the title and two counts, formats the counts through string resources and writes all three
 * texts. mDirtyFlags is shared by the setter, invalidateAll, hasPendingBindings and
 * executeBindings, and every access to it is synchronized on this.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewSchoolInfoListItem2BindingImpl extends ViewSchoolInfoListItem2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_to_details, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewSchoolInfoListItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, which covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewSchoolInfoListItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tags only served to locate these views while mapping, so they are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the whole-layout flag, and the 0x3 mask in
                // executeBindings includes it, so a pending item bit is not needed.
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
        // 8 is the same id that setCampItem sends to notifyPropertyChanged; any other id sets
        // nothing and returns false.
        if (8 == variableId) {
            setCampItem((com.nordalor.dsedu.data.CampItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampItem(@Nullable com.nordalor.dsedu.data.CampItem CampItem) {
        this.mCampItem = CampItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String campItemTitle = null;
        int campItemJoinCount = 0;
        long campItemJoinVirtualCount = 0;
        com.nordalor.dsedu.data.CampItem campItem = mCampItem;
        java.lang.String campItemPracticeNumber = null;
        java.lang.String campItemClassNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the title stays null and both counts stay 0, so the count texts
                // still show, formatted with 0.
                if (campItem != null) {
                    // read campItem.title
                    campItemTitle = campItem.getTitle();
                    // read campItem.joinCount
                    campItemJoinCount = campItem.getJoinCount();
                    // read campItem.joinCountVirtual
                    campItemJoinVirtualCount = campItem.getJoinCountVirtual();
                }


                // For example, joinCount 12 is boxed and passed as the format argument of
                // school_info_practice_two.
                campItemPracticeNumber = mboundView2.getResources().getString(R.string.school_info_practice_two, Integer.valueOf(campItemJoinCount));
                campItemClassNumber = mboundView3.getResources().getString(R.string.school_info_class_number_two, Long.valueOf(campItemJoinVirtualCount));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This uses the same mask as the block above, so the texts are written only in a pass
            // that just computed them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, campItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, campItemPracticeNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, campItemClassNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): campItem
        flag 1 (0x2L): null
    flag mapping end*/
}
