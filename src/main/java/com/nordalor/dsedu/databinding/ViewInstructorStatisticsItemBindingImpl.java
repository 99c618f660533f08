/*
 * Fills a statistics row from a StatisticsItem. The values from getHeadIcon and getNickName go
 * through BaseBindingAdapter.imageUserFromUrl and TextViewBindingAdapter.setText into the
 * inherited viewIvItemHead and viewTvItemName. The four views with ids in slots 3 to 6 are passed
 * to the parent but never written here. setStatisticsItem, or setVariable with BR.statisticsItem,
 * sets flag 0x1, notifies listeners and requests a rebind, and executeBindings takes and clears
 * the flags under the lock and writes the two views when flag 0x1 or the invalidate-all flag 0x2
 * is set.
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
import com.nordalor.dsedu.data.StatisticsItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes statisticsItem into the views; the views with ids are left to the callers.
 */
public class ViewInstructorStatisticsItemBindingImpl extends ViewInstructorStatisticsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids cover slots 3 to 6 only, so slots 1 and 2 are the bound views without an id and slot
        // 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_item_ranking, 3);
        sViewsWithIds.put(R.id.view_iv_item_ranking, 4);
        sViewsWithIds.put(R.id.view_tv_item_credit, 5);
        sViewsWithIds.put(R.id.view_tv_item_state, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewInstructorStatisticsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the two bound views and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewInstructorStatisticsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts go in the parent's parameter order, not slot order. Slot 1 must be a
        // CircleImageView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These two inherited views carry binding values, so their tags are reset to null like the
        // root's, while the views with ids keep theirs.
        this.viewIvItemHead.setTag(null);
        this.viewTvItemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means all bindings; it is inside the 0x3 mask, so the first pass writes the
                // views even if no item was set.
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
        // Any other id returns false and leaves the item as it is, and a value that is not a
        // StatisticsItem under this id throws ClassCastException.
        if (BR.statisticsItem == variableId) {
            setStatisticsItem((StatisticsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatisticsItem(@Nullable StatisticsItem statisticsItem) {
        this.mStatisticsItem = statisticsItem;
        synchronized(this) {
            // ORing in the flag keeps a pending invalidate-all bit, so a full pass requested
            // earlier still runs.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the rebind is requested, so getStatisticsItem
        // already returns the new item when they react.
        notifyPropertyChanged(BR.statisticsItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during the
        // writes leaves its own bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatisticsItem statisticsItem = mStatisticsItem;
        // Example: flags of 0x1, 0x2 or 0x3 each share a bit with 0x3, so any setter call or
        // invalidateAll leads to both views being written.
        if ((dirtyFlags & 0x3L) != 0) {
            String statisticsItemHeadIcon = null;
            String statisticsItemNickName = null;
            // Unlike the expert rows, the values come from getters rather than public fields; a
            // null item sends null to both adapters instead of skipping them.
            if (statisticsItem != null) {
                statisticsItemHeadIcon = statisticsItem.getHeadIcon();
                statisticsItemNickName = statisticsItem.getNickName();
            }
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvItemHead, statisticsItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvItemName, statisticsItemNickName);
        }
    }
    /**
     * Every bit is set at the start so that hasPendingBindings reports true before the first
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statisticsItem
        flag 1 (0x2L): null
    flag mapping end*/
}
