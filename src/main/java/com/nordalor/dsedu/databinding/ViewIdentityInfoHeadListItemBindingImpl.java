/*
 * Connects the inflated identity-header views to the parent's fields and keeps the avatar image
 * and the student name in step with the bound ClassDetailsItem. mapBindings fills an 11-slot
 * array, finding views with ids through sViewsWithIds, and the private constructor hands those
 * slots to the superclass. The long mDirtyFlags records pending work: setClassDetailsItem sets bit
 * 0 and invalidateAll sets bit 1. executeBindings takes and clears the mask under the object lock,
 * then reads the item and writes both views. requestRebind schedules that pass instead of running
 * it inline.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewIdentityInfoHeadListItemBindingImpl extends ViewIdentityInfoHeadListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_statistics_state, 3);
        sViewsWithIds.put(R.id.view_tv_statistics_listen, 4);
        sViewsWithIds.put(R.id.view_tv_statistics_rank, 5);
        sViewsWithIds.put(R.id.view_ll_service_level_questionnaire, 6);
        sViewsWithIds.put(R.id.view_line_tab, 7);
        sViewsWithIds.put(R.id.view_cv_questionnaire, 8);
        sViewsWithIds.put(R.id.view_tv_questionnaire_message, 9);
        sViewsWithIds.put(R.id.view_tv_questionnaire_time, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewIdentityInfoHeadListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length, covering indices 0 to 10; a smaller count would put the casts of
        // slots 9 and 10 out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order must agree with sViewsWithIds; for example slot 8 was registered for
     * view_cv_questionnaire, so it is the first view passed up.
     */
    private ViewIdentityInfoHeadListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the views this binding writes to; setRootTag then ties the root to
        // this binding so it can later be found from the view.
        this.rootLayout.setTag(null);
        this.viewIvStatisticsAvatar.setTag(null);
        this.viewTvStatisticsName.setTag(null);
        setRootTag(root);
        // Starts with a pending full bind, so the first executeBindings pass fills the views even
        // if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones start value with bit 1
                // alone; 0x2 still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted; for any other id the value is ignored and false tells
        // the caller this layout has no such variable.
        if (11 == variableId) {
            setClassDetailsItem((com.nordalor.dsedu.data.ClassDetailsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassDetailsItem(@Nullable com.nordalor.dsedu.data.ClassDetailsItem ClassDetailsItem) {
        // Stores the item before raising the flag, so the scheduled pass reads the new item;
        // notifyPropertyChanged then informs listeners of property 11.
        this.mClassDetailsItem = ClassDetailsItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask inside one lock means a setter call made during this pass
        // raises a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String classDetailsItemStudentName = null;
        java.lang.String classDetailsItemHeadIcon = null;
        // Read once into a local, so the null check and both getters use the same item even if the
        // field is replaced meanwhile.
        com.nordalor.dsedu.data.ClassDetailsItem classDetailsItem = mClassDetailsItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, so the name text is cleared and the
                // image adapter receives a null URL.
                if (classDetailsItem != null) {
                    // read classDetailsItem.studentName
                    classDetailsItemStudentName = classDetailsItem.getStudentName();
                    // read classDetailsItem.headIcon
                    classDetailsItemHeadIcon = classDetailsItem.getHeadIcon();
                }
        }
        // Bits 0 and 1 lead to the same writes; mask 0x2 after invalidateAll updates both views
        // just as 0x1 after a set does.
        if ((dirtyFlags & 0x3L) != 0) {

            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvStatisticsAvatar, classDetailsItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvStatisticsName, classDetailsItemStudentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): classDetailsItem
        flag 1 (0x2L): null
    flag mapping end*/
}
