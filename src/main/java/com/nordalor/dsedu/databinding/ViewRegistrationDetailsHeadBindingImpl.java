/*
 * Fills the registration details head from an ActivityItem. The constructor locates eight views,
 * gives six to the base class and keeps the root and an id-less title TextView. setActivityItem
 * and invalidateAll set dirty bits under the instance lock and request a rebind. executeBindings
 * takes and clears them and, when bit 0x1 or 0x2 is set, writes the item's title into that
 * TextView. No observable fields are tracked, so changes inside an item that is already set appear
 * only after another setter call or invalidateAll.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;

/**
 * Writes activityItem into the views; the views with ids are left to the callers.
 */
public class ViewRegistrationDetailsHeadBindingImpl extends ViewRegistrationDetailsHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 0 and 1, the root and the title view, have no entry here; the ids fill 2 to 7,
        // so mapBindings needs eight slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_iv_success, 2);
        sViewsWithIds.put(R.id.view_cv_save_img, 3);
        sViewsWithIds.put(R.id.view_iv_save_img, 4);
        sViewsWithIds.put(R.id.view_tv_save_msg, 5);
        sViewsWithIds.put(R.id.view_btn_signin, 6);
        sViewsWithIds.put(R.id.view_btn_share, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewRegistrationDetailsHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewRegistrationDetailsHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor; for example, index 7 is viewBtnShare and
        // index 6 is viewBtnSignin, although they were put in the map last.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (CardView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The title view's binding tag is cleared after mapping, as was done for the root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value becomes 0x2 and the
        // first pass writes the title even when no item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit that executeBindings tests together with the item bit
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
            // The OR leaves a pending 0x2 in place, so both requests are served by one pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property hear of the change now, while the text write waits
        // for the scheduled pass.
        notifyPropertyChanged(BR.activityItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to super, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a concurrent setter's bit starts a new
            // pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityItem activityItem = mActivityItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the title stays null and the view gets null text. For example, a
            // fresh binding has flags 0x2, and 0x2 & 0x3 = 2, so this branch runs once even before
            // any item is set.
            String activityItemTitle = null;
            if (activityItem != null) {
                activityItemTitle = activityItem.getTitle();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, activityItemTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
