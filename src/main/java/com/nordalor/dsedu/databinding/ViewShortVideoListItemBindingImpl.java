/*
 * Binds a short-video row from a ShortVideoItem. setShortVideoItem, or setVariable with id 34,
 * stores the item, sets dirty bit 0x1 and schedules a rebind. executeBindings then writes the
 * item's title into the TextView at slot 1, while the recommend-video image at slot 2 is only
 * handed to the superclass. mDirtyFlags is read and cleared under the object lock, so an update
 * that arrives during a pass starts another pass.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewShortVideoListItemBindingImpl extends ViewShortVideoListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image has an id-mapped slot (2). Slots 0 and 1 are the root layout and the
        // title text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_iv_recommend_video, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewShortVideoListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array of 3 covers slots 0 to 2, which the casts in the private constructor read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewShortVideoListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass runs with no item, so the title text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation, which the 0x3 tests in executeBindings accept.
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
        // Any id other than 34 leaves the binding unchanged and returns false. A value of the
        // wrong type fails the cast.
        if (34 == variableId) {
            setShortVideoItem((com.nordalor.dsedu.data.ShortVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShortVideoItem(@Nullable com.nordalor.dsedu.data.ShortVideoItem ModuleShortVideoItem) {
        // The item is stored before its bit is set, so the pass that consumes the bit reads it.
        this.mShortVideoItem = ModuleShortVideoItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so field changes never rebind this row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock keeps any bit set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title stays null when no item is set.
        java.lang.String viewTvTitleModuleShortVideoItemTitle = null;
        com.nordalor.dsedu.data.ShortVideoItem mModuleShortVideoItem = mShortVideoItem;

        // The title is read only when the item changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                if (mModuleShortVideoItem != null) {
                    // read ModuleShortVideoItem.title
                    java.lang.String mModuleShortVideoItemTitle = mModuleShortVideoItem.getTitle();


                    // read ModuleShortVideoItem.title
                    viewTvTitleModuleShortVideoItemTitle = mModuleShortVideoItemTitle;
                }
        }
        // The write is skipped on passes where neither bit was set, so the text view keeps its
        // last title.
        if ((dirtyFlags & 0x3L) != 0) {

            // Read ModuleShortVideoItem.title
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewTvTitleModuleShortVideoItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shortVideoItem
        flag 1 (0x2L): null
    flag mapping end*/
}
