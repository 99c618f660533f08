/*
 * Binds one CampItem to a camp card: its cover URL goes to an image, and its title and summary go
 * to two text views. Seven id views go to ViewAllCampsItem2Binding without being written.
 * setCampItem, or setVariable with BR.campItem, stores the item, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2 instead. executeBindings snapshots and clears the flags under
 * the lock, then rewrites all three views whenever either bit is set.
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
import com.nordalor.dsedu.data.CampItem;

/**
 * Writes campItem into the views; the views with ids are left to the callers.
 */
public class ViewAllCampsItem2BindingImpl extends ViewAllCampsItem2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id views take slots 4–10, after the root and three bound views that are not listed here.
        // For example, view_integral_exchange is slot 8 and is passed to the base class as a
        // LinearLayout, and viewExchange is slot 10, the first TextView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_camp_original_price, 4);
        sViewsWithIds.put(R.id.view_tv_camp_preferential_price, 5);
        sViewsWithIds.put(R.id.view_tv_camp_participate, 6);
        sViewsWithIds.put(R.id.view_tv_camp_state, 7);
        sViewsWithIds.put(R.id.view_integral_exchange, 8);
        sViewsWithIds.put(R.id.viewIntegral, 9);
        sViewsWithIds.put(R.id.viewExchange, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ViewAllCampsItem2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewAllCampsItem2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slots 0–3 have their tags cleared, and then setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2, the bit the flag mapping gives to no variable, so a full invalidate
                // still passes the 0x3 test in executeBindings even when campItem was never set.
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
        // Any id other than BR.campItem returns false and changes nothing, so callers can tell the
        // variable is unknown.
        if (BR.campItem == variableId) {
            setCampItem((CampItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampItem(@Nullable CampItem campItem) {
        // The item is stored before the flag is set and the rebind is requested, so the next pass
        // reads the new item; notifyPropertyChanged tells observers of this binding that campItem
        // changed.
        this.mCampItem = campItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.campItem);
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
            // Reading and zeroing under one lock means a setCampItem that arrives during the pass
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CampItem campItem = mCampItem;
        // After setCampItem the flags are 0x1, and after invalidateAll they are 0x2; either ANDed
        // with 0x3 is nonzero, so the views refresh. A null campItem leaves all three values null,
        // and those nulls are still passed to the adapters.
        if ((dirtyFlags & 0x3L) != 0) {
            String campItemCover = null;
            String campItemTitle = null;
            String campItemSummary = null;
            if (campItem != null) {
                campItemCover = campItem.getCover();
                campItemTitle = campItem.getTitle();
                campItemSummary = campItem.getSummary();
            }
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.mboundView1, campItemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, campItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, campItemSummary);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): campItem
        flag 1 (0x2L): null
    flag mapping end*/
}
