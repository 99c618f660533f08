/*
 * Fills the netdisc tag list item from a NetdiscDownItem. The constructor locates ten views once,
 * and later each binding pass writes the item's title into an id-less title TextView.
 * setNetdiscDownItem and invalidateAll set bits in a dirty-flag word under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits under the same lock and
 * writes the title only when bit 0x1 or 0x2 is set. No observable fields are tracked, so changes
 * inside an item that is already set reach the view only after another setter call or
 * invalidateAll.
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
import com.nordalor.dsedu.data.NetdiscDownItem;
import com.nordalor.dsedu.module.video.widget.JzvdStdShowTitleAfterFullscreen;
import com.nordalor.dsedu.view.DiaryImagesView;

/**
 * Writes netdiscDownItem into the views; the views with ids are left to the callers.
 */
public class ViewNetdiscTagListItemBindingImpl extends ViewNetdiscTagListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 0 and 1 hold the root and the title view, which have no entry here, so the
        // id-located views fill 2 to 9 and mapBindings is sized 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_iv_state_tag, 2);
        sViewsWithIds.put(R.id.view_tv_diary_content, 3);
        sViewsWithIds.put(R.id.view_tv_expand_and_collapse, 4);
        sViewsWithIds.put(R.id.view_comment_images, 5);
        sViewsWithIds.put(R.id.view_ll_video_player, 6);
        sViewsWithIds.put(R.id.view_video_player, 7);
        sViewsWithIds.put(R.id.view_iv_down, 8);
        sViewsWithIds.put(R.id.view_iv_share, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewNetdiscTagListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewNetdiscTagListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DiaryImagesView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (JzvdStdShowTitleAfterFullscreen) bindings[7]
            );
        // mapBindings has already found these two views, so their binding tags are cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding on that view can find
        // this instance.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value is replaced by 0x2.
        // The first pass therefore writes the title even if no item is ever set, giving the view a
        // null title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for a full rebind; executeBindings tests it together with the item
                // bit through mask 0x3.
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
        // Any other id returns false, so the caller can tell the variable is not part of this
        // layout; a value of another type for this id throws ClassCastException at the cast.
        if (BR.netdiscDownItem == variableId) {
            setNetdiscDownItem((NetdiscDownItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNetdiscDownItem(@Nullable NetdiscDownItem netdiscDownItem) {
        this.mNetdiscDownItem = netdiscDownItem;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so both bits survive until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property hear of the change now, while the text write waits
        // for the scheduled rebind pass.
        notifyPropertyChanged(BR.netdiscDownItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to super, so no observed field exists and there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked block means a setter that races with this
            // pass sets a fresh bit and gets another pass, instead of having its bit wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NetdiscDownItem netdiscDownItem = mNetdiscDownItem;
        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the title is
        // written; a setter call alone gives 0x1 & 0x3 = 1 and also writes it.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves the title null, so the view gets null text instead of the code
            // throwing.
            String netdiscDownItemTitle = null;
            if (netdiscDownItem != null) {
                netdiscDownItemTitle = netdiscDownItem.getTitle();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, netdiscDownItemTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): netdiscDownItem
        flag 1 (0x2L): null
    flag mapping end*/
}
