/*
 * Copies a training-camp item into a details screen: its cover, title and summary go into three
 * views, and its state controls the submit button's enabled flag and label. The public constructor
 * finds the views with mapBindings. It hands thirteen of them to the superclass and keeps the
 * root, image and two text views privately, then calls invalidateAll so the first pass writes
 * every view. setCampItem stores the item and marks it dirty. executeBindings then copies and
 * clears mDirtyFlags under the instance lock, and rewrites the views from whichever item is
 * current.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

/**
 * Keeps the bound views in step with mCampItem.
 * mDirtyFlags: 0x1 means the variable changed, 0x2 means rebind everything.
 */
public class ActivityTrainingCampDetailsBindingImpl extends ActivityTrainingCampDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are bound views found by their binding_N tags; the ids below follow.
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with its slot in the bindings array, so the banner's slot 11 is
        // the index the private constructor casts below.
        sViewsWithIds.put(R.id.view_base_loading, 5);
        sViewsWithIds.put(R.id.view_tv_camp_preferential_price, 6);
        sViewsWithIds.put(R.id.view_tv_camp_original_price, 7);
        sViewsWithIds.put(R.id.view_tv_camp_participate, 8);
        sViewsWithIds.put(R.id.view_ll_pay, 9);
        sViewsWithIds.put(R.id.view_camp_fl_banner, 10);
        sViewsWithIds.put(R.id.view_banner_pay, 11);
        sViewsWithIds.put(R.id.view_camp_sign_list, 12);
        sViewsWithIds.put(R.id.view_sign_up_list, 13);
        sViewsWithIds.put(R.id.view_camp_pay_more, 14);
        sViewsWithIds.put(R.id.view_cmap_details_tabs, 15);
        sViewsWithIds.put(R.id.view_cmap_details_pager, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityTrainingCampDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: index 0 for the root, 1 to 4 for tagged views and 5 to 16 for the ids
        // above. A slot number at or past 17 would fall outside this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTrainingCampDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reacting
        // to anything.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (com.nordalor.dsedu.view.NotScrollViewPager) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (com.nordalor.dsedu.view.CategoryGridView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (com.ruffian.library.widget.RTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag strips the binding marker the layout put on the view, so afterwards it
        // reads as an ordinary view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.viewBtnCampSubmit.setTag(null);
        setRootTag(root);
        // Comes last so every field above is set before the first rebind is scheduled.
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
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id leaves mCampItem untouched and returns
        // false. Id 8 with an object that is not a CampItem throws ClassCastException at the cast.
        if (8 == variableId) {
            setCampItem((com.nordalor.dsedu.data.CampItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampItem(@Nullable com.nordalor.dsedu.data.CampItem CampItem) {
        this.mCampItem = CampItem;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a full rebind is never downgraded
            // to a partial one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Copying and then zeroing under the lock means a setCampItem that arrives during the
            // view writes below marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String campItemTitle = null;
        java.lang.String campItemSummary = null;
        java.lang.String campItemCover = null;
        int campItemState = 0;
        com.nordalor.dsedu.data.CampItem campItem = mCampItem;

        // The 0x3 mask accepts either bit. After the constructor the flags are 0x2, and 0x2 & 0x3
        // = 2, so the item is read even if setCampItem was never called.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no item, the locals keep their defaults: null texts, a null image URL and
                // state 0. That leaves the button enabled with the register-now label.
                if (campItem != null) {
                    // read campItem.title
                    campItemTitle = campItem.getTitle();
                    // read campItem.summary
                    campItemSummary = campItem.getSummary();
                    // read campItem.state
                    campItemState = campItem.getState();
                    // read campItem.detailCover == null ? campItem.getCover() : campItem.detailCover
                    campItemCover = campItem.getDetailCover() == null ? campItem.getCover() : campItem.getDetailCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover string goes to an app-side adapter together with the image view, and here
            // it may be null.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.mboundView1, campItemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, campItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, campItemSummary);
            // State 2 means the camp is over: the button is disabled and says so.
            this.viewBtnCampSubmit.setEnabled(campItemState != 2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBtnCampSubmit, campItemState == 2 ? viewBtnCampSubmit.getResources().getString(R.string.activity_over) : viewBtnCampSubmit.getResources().getString(R.string.training_camp_register_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
