/*
 * Implements the identity details binding: it locates every view once, then copies the head icon
 * and student name of the current ClassDetailsItem into the avatar and name views whenever a
 * rebind runs. setClassDetailsItem and invalidateAll only raise bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the same lock, so several
 * requests made before a pass fold into one pass. The other eleven views are only exposed, never
 * written here.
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
 * Keeps the bound views in step with mClassDetailsItem.
 * mDirtyFlags: 0x1 means the variable changed, 0x2 means rebind everything.
 */
public class FragmentIdentityDetailsBindingImpl extends FragmentIdentityDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot it takes in the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 2 are bound views found by their binding_N tags; the ids below follow.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_statistics_state, 3);
        sViewsWithIds.put(R.id.view_details_home_page, 4);
        sViewsWithIds.put(R.id.view_tv_statistics_listen, 5);
        sViewsWithIds.put(R.id.view_tv_statistics_rank, 6);
        sViewsWithIds.put(R.id.view_tv_punch_rate, 7);
        sViewsWithIds.put(R.id.view_ll_service_level_questionnaire, 8);
        sViewsWithIds.put(R.id.view_cv_questionnaire, 9);
        sViewsWithIds.put(R.id.view_tv_questionnaire_message, 10);
        sViewsWithIds.put(R.id.view_tv_questionnaire_time, 11);
        sViewsWithIds.put(R.id.view_MagicIndicator, 12);
        sViewsWithIds.put(R.id.view_ViewPager2, 13);
    }
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentIdentityDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns 14 slots: slot 0 is the root, slots 1 and 2 are the
        // tag-found views, and slots 3 to 13 hold the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentIdentityDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass parameter order, so slot 1 becomes
        // viewIvStatisticsAvatar and slot 2 becomes viewTvStatisticsName. The 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings read, leaving the root's and the two bound views' tag
        // slots free.
        this.mboundView0.setTag(null);
        this.viewIvStatisticsAvatar.setTag(null);
        this.viewTvStatisticsName.setTag(null);
        // Attaches this binding to the root view so that a later lookup on the same root returns
        // it.
        setRootTag(root);
        // Forces a first pass that fills the avatar and name even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value rather than ORing into it. 0x2 alone still
                // matches the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id this binding accepts for the ClassDetailsItem variable. For any other id
        // nothing is stored and false is returned.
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
        // The field is written before the dirty bit is raised, so the scheduled pass reads the new
        // item. Setting the same item again still marks the binding dirty.
        this.mClassDetailsItem = ClassDetailsItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that property 11 changed before the rebind is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no watched object can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A set call that arrives during the pass
        // raises fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String classDetailsItemHeadIcon = null;
        java.lang.String classDetailsItemStudentName = null;
        com.nordalor.dsedu.data.ClassDetailsItem classDetailsItem = mClassDetailsItem;

        // Either bit leads to the same reads: 0x1 after setClassDetailsItem, or 0x2 after
        // invalidateAll. With a null item, both values stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (classDetailsItem != null) {
                    // read classDetailsItem.headIcon
                    classDetailsItemHeadIcon = classDetailsItem.getHeadIcon();
                    // read classDetailsItem.studentName
                    classDetailsItemStudentName = classDetailsItem.getStudentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written even when the values are null. For example, after
            // setClassDetailsItem(null) the adapter receives a null icon URL and the name view
            // receives null text.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvStatisticsAvatar, classDetailsItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvStatisticsName, classDetailsItemStudentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
