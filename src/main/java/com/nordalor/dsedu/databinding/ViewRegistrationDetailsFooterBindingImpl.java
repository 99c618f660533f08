/*
 * Fills the registration details footer from an ActivityItem. The constructor locates seven views,
 * passes six to the base class and requests a first pass. setActivityItem and invalidateAll set
 * dirty bits under the instance lock and ask for a rebind. executeBindings takes and clears those
 * bits, and when bit 0x1 or 0x2 is set it reads the item's begin and end times and hands each,
 * with the constant 11, to BaseBindingAdapter.convert2String for viewTvStartTime and
 * viewTvEndTime. No observable fields are tracked, so edits inside an item that is already set
 * show only after another setter call or invalidateAll.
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
public class ViewRegistrationDetailsFooterBindingImpl extends ViewRegistrationDetailsFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 1 and 2 have no entry here, so they are found without an id. With the root at 0,
        // the ids fill 3 to 6, giving the seven slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_start, 3);
        sViewsWithIds.put(R.id.view_tv_end, 4);
        sViewsWithIds.put(R.id.view_iv_guide, 5);
        sViewsWithIds.put(R.id.view_iv_go_map, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewRegistrationDetailsFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewRegistrationDetailsFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters and not the indexes.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags on the two time views that each pass writes to, as was done for
        // the root.
        this.viewTvStartTime.setTag(null);
        this.viewTvEndTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full pass; executeBindings tests it together with the item bit
                // through mask 0x3.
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
        // Any other id returns false; a value of another type for this id throws
        // ClassCastException at the cast.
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
            // The OR keeps a pending 0x2, so a full pass requested earlier is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activityItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to super, so there is no observed field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked block lets a setter that runs during this pass
            // set a new bit and get another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityItem activityItem = mActivityItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // These zeros are what convert2String receives when no item is set. For example, the
            // first pass after the constructor has flags 0x2, and 0x2 & 0x3 = 2, so with a null
            // item both views are given 0.
            long activityItemBeginTime = 0;
            long activityItemEndTime = 0;
            if (activityItem != null) {
                activityItemBeginTime = activityItem.getBeginTime();
                activityItemEndTime = activityItem.getEndTime();
            }
            // Both calls use the same constant, so the start and end views are formatted alike.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.convert2String(this.viewTvStartTime, activityItemBeginTime, 11);
            com.nordalor.dsedu.module.base.BaseBindingAdapter.convert2String(this.viewTvEndTime, activityItemEndTime, 11);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
