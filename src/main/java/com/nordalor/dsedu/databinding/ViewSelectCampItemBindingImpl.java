/*
 * Fills the cover image of one camp card from a CampItem. executeBindings reads getCover() and
 * hands the result to BaseBindingAdapter.bindImageFromUrl, passing null when no item is set. The
 * two title text views and the category grid are only located and exposed; these bindings never
 * write to them. setCampItem and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * each pass clears those bits before touching the views.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.base.BaseBindingAdapter;
import com.nordalor.dsedu.view.CategoryGridView;

public class ViewSelectCampItemBindingImpl extends ViewSelectCampItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_camp_type_title, 2);
        sViewsWithIds.put(R.id.view_tv_select_camp_title, 3);
        // These three views have ids but no binding expressions, so mapBindings finds them by id
        // in slots 2 to 4. The card root and the image in slots 0 and 1 are found by tag.
        sViewsWithIds.put(R.id.view_camp_content, 4);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public ViewSelectCampItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, one for each index 0 to 4 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewSelectCampItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CategoryGridView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, so the first pass writes the image even if setCampItem is never
        // called, giving it a null cover.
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
        // Returns false for any id other than 8 and stores nothing in that case.
        if (8 == variableId) {
            setCampItem((CampItem) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setCampItem(@Nullable CampItem CampItem) {
        this.mCampItem = CampItem;
        synchronized(this) {
            // Setting the same item again still marks it dirty, so the cover is rebound from
            // whatever getCover() returns at the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, because a count of 0 was passed to the superclass, so
        // this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a setter that runs during this pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CampItem campItem = mCampItem;
        String coverCampItem = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, the cover stays null and the image view is given null.
                if (campItem != null) {
                    // read campItem.cover
                    coverCampItem = campItem.getCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs when bit 0x1 (item set) or bit 0x2 (full invalidate) is set; with neither bit
            // set, this pass changes nothing.
            BaseBindingAdapter.bindImageFromUrl(this.mboundView1, coverCampItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): campItem
        flag 1 (0x2L): null
    flag mapping end*/
}
