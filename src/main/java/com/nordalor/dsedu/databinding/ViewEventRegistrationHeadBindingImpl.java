/*
 * Binds an ActivityItem's cover to the header image and its title to a text view. The seven views
 * with ids receive no values from the item. setActivityItem, reached directly or through
 * setVariable, stores the item, raises bit 0x1, notifies observers and requests a rebind.
 * invalidateAll raises 0x2 instead. executeBindings copies and clears the flags under the instance
 * lock and writes the cover and the title whenever either bit was set.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;

/**
 * Writes activityItem into the views; the views with ids are left to the callers.
 */
public class ViewEventRegistrationHeadBindingImpl extends ViewEventRegistrationHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views with ids take slots 3 to 9, and slots 0 to 2 hold the tagged root, image and
        // title text, which makes the 10 slots asked of mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_registration_time, 3);
        sViewsWithIds.put(R.id.view_ll_registration_address, 4);
        sViewsWithIds.put(R.id.view_tv_registration_address, 5);
        sViewsWithIds.put(R.id.view_ll_registration_money, 6);
        sViewsWithIds.put(R.id.view_tv_registration_money, 7);
        sViewsWithIds.put(R.id.view_tv_registration_look, 8);
        sViewsWithIds.put(R.id.view_tv_registration_share, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewEventRegistrationHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewEventRegistrationHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, so, for example, slot 8 (the look
        // view) comes before slot 7 (the money view).
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            );
        // Only the three tagged views get their tags cleared; the views with ids are found by id,
        // not by tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass, which writes a null cover and a null
        // title if no item has been set.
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
        // Only the activityItem id is handled, and any other id returns false.
        if (BR.activityItem == variableId) {
            setActivityItem((ActivityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityItem(@Nullable ActivityItem activityItem) {
        this.mActivityItem = activityItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activityItem);
        // Schedules executeBindings for a later frame, so repeated sets lead to one pass that uses
        // the last item.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under one lock keeps a setter's bit raised after this
            // for the next pass.
            mDirtyFlags = 0;
        }
        ActivityItem activityItem = mActivityItem;
        // 0x3 covers both the setter bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {
            String activityItemCover = null;
            String activityItemTitle = null;
            // With a null item the cover and the title stay null and are still written, so the
            // views are given null values.
            if (activityItem != null) {
                activityItemCover = activityItem.getCover();
                activityItemTitle = activityItem.getTitle();
            }
            // The cover URL goes through the app's own image adapter, null included.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.mboundView1, activityItemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, activityItemTitle);
        }
    }
    /**
     * Every bit starts set, and the constructor's invalidateAll replaces this with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
