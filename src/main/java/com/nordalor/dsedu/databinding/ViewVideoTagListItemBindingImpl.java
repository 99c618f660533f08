/*
 * Concrete binding that renders one ShortVideoItem. All three views are found through mapping tags
 * because no ids are registered, and the constructor asks for a full refresh. setShortVideoItem,
 * called directly or through setVariable, stores the item and schedules a rebind. executeBindings
 * then reads the cover image and title together and writes both views, so they are refreshed as a
 * pair.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.module.base.BaseBindingAdapter;

/**
 * Fills the cover (binding_1) and title (binding_2) of view_video_tag_list_item from one
 * ShortVideoItem. Flag 0x1 marks an item change and flag 0x2 a full refresh.
 */
public class ViewVideoTagListItemBindingImpl extends ViewVideoTagListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null table means mapBindings locates views only by their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewVideoTagListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: root at index 0, image at 1, title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewVideoTagListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than OR-ing into them. A pending item change is
                // still redrawn because this bit is inside the mask that executeBindings tests.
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
        if (BR.shortVideoItem == variableId) {
            setShortVideoItem((ShortVideoItem) variable);
        }
        else {
            // Any other id is rejected with false, and the stored item stays as it was.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShortVideoItem(@Nullable ShortVideoItem shortVideoItem) {
        this.mShortVideoItem = shortVideoItem;
        synchronized(this) {
            // OR keeps a pending full refresh from being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shortVideoItem);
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
            mDirtyFlags = 0;
        }
        ShortVideoItem shortVideoItem = mShortVideoItem;
        // Both locals start null, so a null item still sends null to both views rather than
        // skipping the writes.
        String coverImage = null;
        String title = null;
        // For example, after only setShortVideoItem the flags are 0x1, and 0x1 & 0x3 = 1, so both
        // views are written. With no bit set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (shortVideoItem != null) {
                coverImage = shortVideoItem.getCoverImage();
                title = shortVideoItem.getTitle();
            }
            BaseBindingAdapter.bindImageFromUrl(this.mboundView1, coverImage);
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
