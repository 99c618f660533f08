/*
 * Concrete binding for the live row that shows the item's title and presenter in two text views.
 * setLiveItem stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the flags under the object lock and reads both strings
 * when an item is present. It writes both texts whenever either bit is set, so a null item blanks
 * both views.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.LiveItem;

/**
 * A row of the live list: the live's title and its presenter.
 */
public class ViewLiveListItemBindingImpl extends ViewLiveListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no id-mapped views, so only tagged views are collected.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewLiveListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 and the two bound text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewLiveListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules an initial bind so that both texts are set even before an item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the refresh bit alone.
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
        if (BR.liveItem == variableId) {
            setLiveItem((LiveItem) variable);
        }
        else {
            // Any other id is refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveItem(@Nullable LiveItem liveItem) {
        this.mLiveItem = liveItem;
        synchronized(this) {
            // Bit 0x1 marks the item. The lock matches the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only setLiveItem or invalidateAll triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveItem liveItem = mLiveItem;
        String title = null;
        String hoster = null;
        // The null check and the dirty test are combined so that the getters are called only on a
        // present item.
        if ((dirtyFlags & 0x3L) != 0 && liveItem != null) {
            title = liveItem.getTitle();
            hoster = liveItem.getHoster();
        }
        // The dirty test is repeated apart from the null check so that a null item still writes
        // null to both views. Example: invalidateAll with no item gives dirtyFlags 0x2, which
        // passes the 0x3 mask and clears both texts.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, hoster);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveItem
        flag 1 (0x2L): null
    flag mapping end*/
}
