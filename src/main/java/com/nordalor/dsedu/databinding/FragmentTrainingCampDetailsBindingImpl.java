/*
 * Pushes a CampItem's cover image, title, summary and state onto the camp details layout.
 * Construction maps the view tree into a 25-slot array: slot 0 is the top LinearLayout, slots 1–4
 * are views with binding expressions, and slots 5–24 are views with ids listed in sViewsWithIds.
 * Setting the item raises bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll
 * replaces the flags with 0x2. executeBindings then snapshots and clears the flags under the lock
 * and, if either bit is set, rewrites every bound view in one pass.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;

public class FragmentTrainingCampDetailsBindingImpl extends FragmentTrainingCampDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Views whose ids are not listed here
        // and that carry no expression get no slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_base_loading, 5);
        sViewsWithIds.put(R.id.view_tv_camp_preferential_price, 6);
        sViewsWithIds.put(R.id.view_tv_camp_original_price, 7);
        sViewsWithIds.put(R.id.view_tv_camp_participate, 8);
        sViewsWithIds.put(R.id.riv_head1, 9);
        sViewsWithIds.put(R.id.riv_head2, 10);
        sViewsWithIds.put(R.id.riv_head3, 11);
        sViewsWithIds.put(R.id.view_integral_exchange, 12);
        sViewsWithIds.put(R.id.viewIntegral, 13);
        sViewsWithIds.put(R.id.viewExchange, 14);
        sViewsWithIds.put(R.id.view_ll_pay, 15);
        sViewsWithIds.put(R.id.view_camp_fl_banner, 16);
        sViewsWithIds.put(R.id.view_banner_pay, 17);
        sViewsWithIds.put(R.id.view_camp_sign_list, 18);
        sViewsWithIds.put(R.id.view_sign_up_list, 19);
        sViewsWithIds.put(R.id.view_camp_pay_more, 20);
        sViewsWithIds.put(R.id.view_cmap_details_tabs, 21);
        sViewsWithIds.put(R.id.view_cmap_details_pager, 22);
        sViewsWithIds.put(R.id.view_bg_bottom, 23);
        sViewsWithIds.put(R.id.view_tv_customer_tel, 24);
    }
    /**
     * These views carry binding expressions but have no id, so they are reached only through these
     * private fields and not through public ones.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentTrainingCampDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is one more than the highest slot used (24), so every index read in the private
        // constructor is inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Array indexes must agree with the numbers in sViewsWithIds and with the slots the layout
     * assigns to expression views; a mismatch would cast the wrong view and throw
     * ClassCastException.
     */
    private FragmentTrainingCampDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RImageView) bindings[9]
            , (com.ruffian.library.widget.RImageView) bindings[10]
            , (com.ruffian.library.widget.RImageView) bindings[11]
            , (com.youth.banner.Banner) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.ruffian.library.widget.RTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (com.nordalor.dsedu.view.NotScrollViewPager) bindings[22]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (com.nordalor.dsedu.view.CategoryGridView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (com.ruffian.library.widget.RTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.ruffian.library.widget.RTextView) bindings[24]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings read to find this view, once the reference has
        // been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.viewBtnCampSubmit.setTag(null);
        // Associates this binding with the root view so the root can be traced back to it.
        setRootTag(root);
        // Runs last so every view field is assigned before the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is replaced. executeBindings tests
                // 0x3, so 0x2 alone still forces a full rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones and the constructor leaves it at 0x2, so this reports
            // true until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id this binding accepts. Any other id returns false, so the caller can
        // tell that the variable was not applied.
        if (8 == variableId) {
            setCampItem((CampItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampItem(@Nullable CampItem CampItem) {
        this.mCampItem = CampItem;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 8 first, then schedules executeBindings. The views update
        // later, not inside this call.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields, so no field change is ever treated as needing a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the same lock the setters use, so a setter running
            // during this pass sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String campItemCover = null;
        boolean campItemStateInt2 = false;
        boolean campItemStateNotInt2 = false;
        int campItemState = 0;
        java.lang.String campItemSummary = null;
        java.lang.String campItemDetailCover = null;
        java.lang.String campItemStateInt2ActivityOverTrainingCampRegisterNow = null;
        java.lang.String campItemDetailCoverNullCampItemCoverCampItemDetailCover = null;
        com.nordalor.dsedu.data.CampItem campItem = mCampItem;
        java.lang.String campItemTitle = null;
        boolean campItemDetailCoverNull = false;

        // Entered when the item changed (0x1) or everything was invalidated (0x2). For a null
        // item, state stays 0 and the strings stay null, so the title and summary are cleared and
        // the button is enabled with the register text.
        if ((dirtyFlags & 0x3L) != 0) {
                // For example, state 2 makes the button disabled and shows activity_over, while
                // state 1 or 0 keeps it enabled with training_camp_register_now.
                if (campItem != null) {
                    // read campItem.state
                    campItemState = campItem.getState();
                    // read campItem.summary
                    campItemSummary = campItem.getSummary();
                    // read campItem.detailCover
                    campItemDetailCover = campItem.getDetailCover();
                    // read campItem.title
                    campItemTitle = campItem.getTitle();
                }


                // read campItem.state == 2
                campItemStateInt2 = (campItemState) == (2);
                // read campItem.state != 2
                campItemStateNotInt2 = (campItemState) != (2);
                // read campItem.detailCover == null
                campItemDetailCoverNull = (campItemDetailCover) == (null);
            // Bits 0x10/0x20 record which state branch was taken and 0x4/0x8 which cover branch
            // was taken. They live only in this local copy, and only 0x4 is read again below.
            if((dirtyFlags & 0x3L) != 0) {
                if(campItemStateInt2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(campItemDetailCoverNull) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (campItem.state == 2) ? @string/activity_over : @string/training_camp_register_now
                campItemStateInt2ActivityOverTrainingCampRegisterNow = ((campItemStateInt2) ? (viewBtnCampSubmit.getResources().getString(R.string.activity_over)) : (viewBtnCampSubmit.getResources().getString(R.string.training_camp_register_now)));
        }
        // the cover is only read when there is no detail cover
        if ((dirtyFlags & 0x4L) != 0) {
                // 0x4 is also set when the item is null, because its detail cover then counts as
                // null. The check keeps campItemCover null in that case.
                if (campItem != null) {
                    // read campItem.getCover()
                    campItemCover = campItem.getCover();
                }
        }

        // Picks the detail cover when present, otherwise the plain cover. For example, detailCover
        // a.jpg gives a.jpg, while a null detailCover with cover b.jpg gives b.jpg.
        if ((dirtyFlags & 0x3L) != 0) {
                // read campItem.detailCover == null ? campItem.getCover() : campItem.detailCover
                campItemDetailCoverNullCampItemCoverCampItemDetailCover = ((campItemDetailCoverNull) ? (campItemCover) : (campItemDetailCover));
        }

        // All five view writes share one guard, so a single changed property rewrites the image,
        // both texts and the button together.
        if ((dirtyFlags & 0x3L) != 0) {
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.mboundView1, campItemDetailCoverNullCampItemCoverCampItemDetailCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, campItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, campItemSummary);
            // The button is enabled only when state is not 2, which keeps it consistent with the
            // label chosen above.
            this.viewBtnCampSubmit.setEnabled(campItemStateNotInt2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBtnCampSubmit, campItemStateInt2ActivityOverTrainingCampRegisterNow);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
