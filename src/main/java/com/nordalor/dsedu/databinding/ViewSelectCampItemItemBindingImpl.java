/*
 * Shows the title of an AudioItem in the row's first text view. The lock image and the punch text
 * view are found by id and exposed but never written here. setAudioItem and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes those bits under the lock and
 * writes the title, or null when no item is set. Changes made inside an AudioItem after it is set
 * do not refresh the row until setAudioItem or invalidateAll is called again.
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

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;

public class ViewSelectCampItemItemBindingImpl extends ViewSelectCampItemItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_camp_punch, 2);
        // Neither view has a binding expression, so both are located by id in slots 2 and 3 rather
        // than by tag.
        sViewsWithIds.put(R.id.view_iv_camp_lock, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewSelectCampItemItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout and the title view come in slots 0 and 1 by tag, and the two
        // id-only views in slots 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewSelectCampItemItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The 0x2 bit set here makes the first pass write the title, which stays null until an
        // item is given.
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
        boolean variableSet = false;
        // Only id 5 is handled; any other id returns false and leaves the stored item unchanged.
        if (5 == variableId) {
            setAudioItem((AudioItem) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setAudioItem(@Nullable AudioItem AudioItem) {
        this.mAudioItem = AudioItem;
        synchronized(this) {
            // ORing keeps any 0x2 bit that is still pending from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so there are no observables whose changes could
        // arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting inside the lock keeps the bit of a setter running at the same time for a
            // later pass.
            mDirtyFlags = 0;
        }
        String audioItemTitle = null;
        AudioItem audioItem = mAudioItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves audioItemTitle null, which clears the text view below.
                if (audioItem != null) {
                    // read audioItem.title
                    audioItemTitle = audioItem.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, audioItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioItem
        flag 1 (0x2L): null
    flag mapping end*/
}
