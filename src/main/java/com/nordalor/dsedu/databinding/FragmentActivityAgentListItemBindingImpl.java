/*
 * Binds one agent activity list card to an ActivityItem. The constructor finds five view slots,
 * passes four typed views to the base class and marks everything dirty. setActivityItem stores the
 * item, sets bit 0x1 and requests a rebind. executeBindings then sends the item's cover to
 * BaseBindingAdapter.bindImageFromUrl for the logo, and its title to the title text view.
 * mDirtyFlags, guarded by the object's lock, links these two steps.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentActivityAgentListItemBindingImpl extends FragmentActivityAgentListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the state and time views, slots 3 and 4, are found by id. Slot 0 is the card root,
        // and slots 1 and 2 (logo and title) are the views that receive expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_state, 3);
        sViewsWithIds.put(R.id.view_tv_time, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public FragmentActivityAgentListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots, 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentActivityAgentListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the binding tags on the root and on the two views that get expressions.
        this.mboundView0.setTag(null);
        this.viewIvLogo.setTag(null);
        this.viewTvTitle.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass runs even when no item has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 3 is accepted. Every other id returns false.
        if (3 == variableId) {
            setActivityItem((com.nordalor.dsedu.data.ActivityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivityItem(@Nullable com.nordalor.dsedu.data.ActivityItem ActivityItem) {
        // The item is stored before the dirty bit is set, so the scheduled pass reads this item.
        this.mActivityItem = ActivityItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // The flags are read and reset under the lock, so bits raised during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordalor.dsedu.data.ActivityItem activityItem = mActivityItem;
        java.lang.String activityItemTitle = null;
        java.lang.String activityItemCover = null;

        // Either bit passes the test. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2;
        // after setActivityItem they are 0x1.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves cover and title null, and those nulls are passed on to the
                // image adapter and the text view.
                if (activityItem != null) {
                    // read activityItem.title
                    activityItemTitle = activityItem.getTitle();
                    // read activityItem.cover
                    activityItemCover = activityItem.getCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.viewIvLogo, activityItemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvTitle, activityItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
