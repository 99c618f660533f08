/*
 * Shows an ActivityItem on a record card: its cover URL is loaded into an image through
 * BaseBindingAdapter.bindImageFromUrl, and its title is set as text. mapBindings returns five
 * slots. Slots 3 and 4 are the views with ids and go to the parent, while the root card, the cover
 * image and the title stay in private fields. Bit 0 of mDirtyFlags marks a new item and bit 1 a
 * full invalidation. executeBindings consumes both bits under lock and updates the image and the
 * title when either is set.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewInstructorRecordItemBindingImpl extends ViewInstructorRecordItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the live time and camp state views have ids here; slots 0 to 2 are the card, the
        // cover image and the title text.
        sViewsWithIds.put(R.id.view_tv_live_time, 3);
        sViewsWithIds.put(R.id.view_tv_camp_state, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;
    @NonNull
    private final android.widget.ImageView coverImage;
    @NonNull
    private final android.widget.TextView titleText;

    public ViewInstructorRecordItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, covering indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewInstructorRecordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor lists camp state before live time, so slot 4 is passed ahead of
        // slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues an initial bind, so the card is filled even if setActivityItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 1 alone, dropping the all-ones start value while still matching the
                // 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means executeBindings still has work pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled; other ids return false and change nothing.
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
        // Stores before raising bit 0, so the scheduled pass reads this item; property 3 is then
        // announced.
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
            // Clearing the mask while holding the lock means a set that arrives during the pass
            // starts another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityItemTitle = null;
        java.lang.String activityItemCover = null;
        // A single read of the field keeps the null check and both getters on the same item.
        com.nordalor.dsedu.data.ActivityItem activityItem = mActivityItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the title and cover stay null, so the title text is cleared
                // and the image adapter gets a null URL.
                if (activityItem != null) {
                    // read activityItem.title
                    activityItemTitle = activityItem.getTitle();
                    // read activityItem.cover
                    activityItemCover = activityItem.getCover();
                }
        }
        // Both dirty bits lead to the same two writes.
        if ((dirtyFlags & 0x3L) != 0) {

            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.coverImage, activityItemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, activityItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
