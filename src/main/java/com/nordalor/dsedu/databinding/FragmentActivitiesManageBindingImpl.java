/*
 * Binds the activities-manage screen to one ActivitiesTotalItem. The constructor locates the
 * layout's 18 view slots, passes the typed views to the base class and marks the whole binding
 * dirty. setActivitiesTotalItem stores the item, raises bit 0x1 and requests a rebind.
 * executeBindings then reads the item's title, sign-in rate and address and writes them into three
 * text views. mDirtyFlags links the setter and executeBindings and is only read or written under
 * the object's lock.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentActivitiesManageBindingImpl extends FragmentActivitiesManageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 4 to 17 are found by view id. Slot 0 is the root, and slots 1 to 3 are the
        // views that receive bound text, so they are located by their layout binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_registration_time, 4);
        sViewsWithIds.put(R.id.view_tv_activities_state, 5);
        sViewsWithIds.put(R.id.view_ll_registration_address, 6);
        sViewsWithIds.put(R.id.view_tv_activities_view, 7);
        sViewsWithIds.put(R.id.view_tv_activities_rig, 8);
        sViewsWithIds.put(R.id.view_tv_activities_money, 9);
        sViewsWithIds.put(R.id.view_tv_activities_sign, 10);
        sViewsWithIds.put(R.id.view_nice_spinner, 11);
        sViewsWithIds.put(R.id.view_iv_search_hint, 12);
        sViewsWithIds.put(R.id.view_iv_clear_input, 13);
        sViewsWithIds.put(R.id.view_edit_text, 14);
        sViewsWithIds.put(R.id.view_tv_search, 15);
        sViewsWithIds.put(R.id.refreshLayout, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentActivitiesManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one more than the highest slot used here, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentActivitiesManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type that its argument position in the base constructor
        // expects. Slot 2 becomes viewTvRegistrationAddress even though it has no id entry above.
        // The 0 passed as the local field count matches onFieldChange, which watches nothing.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[16]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (org.angmarch.views.NiceSpinner) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tag on each view that receives an expression, once that view has been
        // located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.viewTvRegistrationAddress.setTag(null);
        // Stores this binding on the root view, so a later lookup of the same view can return it.
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings fills the text views even if no item is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone already passes the 0x3 test in
                // executeBindings, so dropping a pending 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true right after construction, because mDirtyFlags starts with every bit
            // set, and it stays true until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false and leaves the binding
        // unchanged, and a value of another type fails the cast.
        if (2 == variableId) {
            setActivitiesTotalItem((com.nordalor.dsedu.data.ActivitiesTotalItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivitiesTotalItem(@Nullable com.nordalor.dsedu.data.ActivitiesTotalItem ActivitiesTotalItem) {
        // The field is written before the dirty bit is set and the rebind is requested, so the
        // pass that follows reads the new item.
        this.mActivitiesTotalItem = ActivitiesTotalItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that property 2 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so every field change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so bits that a setter raises while this
            // pass runs stay set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activitiesTotalItemTitle = null;
        java.lang.String activitiesTotalItemSignInRate = null;
        java.lang.String activitiesTotalItemAdress = null;
        com.nordalor.dsedu.data.ActivitiesTotalItem activitiesTotalItem = mActivitiesTotalItem;

        // 0x3 covers both the item bit and the full-invalidate bit. For example, after
        // setActivitiesTotalItem the flags are 0x1, and 0x1 & 0x3 = 0x1, so the getters run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three strings stay null, and null is what gets written to
                // each text view.
                if (activitiesTotalItem != null) {
                    // read activitiesTotalItem.title
                    activitiesTotalItemTitle = activitiesTotalItem.getTitle();
                    // read activitiesTotalItem.signInRate
                    activitiesTotalItemSignInRate = activitiesTotalItem.getSignInRate();
                    // read activitiesTotalItem.adress
                    activitiesTotalItemAdress = activitiesTotalItem.getAdress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Slot 1 shows the title, slot 3 shows the sign-in rate, and viewTvRegistrationAddress
            // shows the address.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, activitiesTotalItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, activitiesTotalItemSignInRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvRegistrationAddress, activitiesTotalItemAdress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activitiesTotalItem
        flag 1 (0x2L): null
    flag mapping end*/
}
