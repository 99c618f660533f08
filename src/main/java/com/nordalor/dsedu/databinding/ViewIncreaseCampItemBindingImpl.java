/*
 * Fills a camp card from an IncreaseCampItem: the camp title is shown as is, and two texts are
 * formatted from string resources using its periods and cardCount. mapBindings returns seven view
 * slots. Views with ids are found through sViewsWithIds, and three of the remaining views are kept
 * in private fields because the parent exposes none for them. In mDirtyFlags, bit 0 marks a newly
 * set item and bit 1 a full invalidation. executeBindings takes and clears the mask under lock,
 * and if either bit was set it rewrites all three texts.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewIncreaseCampItemBindingImpl extends ViewIncreaseCampItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 6 belong to the views with ids; slots 0 to 3 hold the root card, the camp
        // type title, the camp title and the remaining-count text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_increase_tv_send, 4);
        sViewsWithIds.put(R.id.view_increase_tv_time, 5);
        sViewsWithIds.put(R.id.tv_bind_tag, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    @NonNull
    private final android.widget.TextView remainingView;
    @NonNull
    private final android.widget.TextView campTitleView;

    public ViewIncreaseCampItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length, one slot for each index 0 to 6 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewIncreaseCampItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the camp type title, goes to the parent's viewTvCampTypeTitle, while slots 2 and
        // 3 stay private to this class.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.remainingView = (android.widget.TextView) bindings[3];
        this.remainingView.setTag(null);
        this.campTitleView = (android.widget.TextView) bindings[2];
        this.campTitleView.setTag(null);
        // Every view that executeBindings writes to has its tag cleared here, including the
        // parent-held type title.
        this.viewTvCampTypeTitle.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the texts are formatted even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 1 only, which still matches the 0x3
                // mask used by executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 19 is the only one handled; other ids leave the binding unchanged and return
        // false.
        if (19 == variableId) {
            setIncreaseCampItem((com.nordalor.dsedu.data.IncreaseCampItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIncreaseCampItem(@Nullable com.nordalor.dsedu.data.IncreaseCampItem IncreaseCampItem) {
        // The item is stored before bit 0 is raised, so the scheduled pass sees it; property 19 is
        // then announced to listeners.
        this.mIncreaseCampItem = IncreaseCampItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
            // Taking and clearing the mask in one lock lets a set made mid-pass raise a new bit
            // and trigger another pass.
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfIncreaseCampItemCampTitle = null;
        java.lang.String stringViewTvCampTypeTitleResourcesGetStringCampMyParticipationTitle2IncreaseCampItemPeriods = null;
        com.nordalor.dsedu.data.IncreaseCampItem increaseCampItem = mIncreaseCampItem;
        java.lang.String stringRemainingViewResourcesGetStringCommonRemainingMessageIncreaseCampItemCardCount = null;

        // Zero defaults mean a null item still yields both formatted texts, built from period 0
        // and count 0, so old values are not left on screen.
        int integerValueOfIncreaseCampItemPeriods = 0;
        int integerValueOfIncreaseCampItemCardCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Only the three reads depend on the item; both getString calls run even when it
                // is null. Each count is boxed with Integer.valueOf because getString takes its
                // format arguments as objects.
                if (increaseCampItem != null) {
                    // read increaseCampItem.campTitle
                    stringValueOfIncreaseCampItemCampTitle = increaseCampItem.getCampTitle();
                    // read increaseCampItem.periods
                    integerValueOfIncreaseCampItemPeriods = increaseCampItem.getPeriods();
                    // read increaseCampItem.cardCount
                    integerValueOfIncreaseCampItemCardCount = increaseCampItem.getCardCount();
                }


                // read @{@string/camp_my_participation_title2(increaseCampItem.periods)}
                stringViewTvCampTypeTitleResourcesGetStringCampMyParticipationTitle2IncreaseCampItemPeriods = viewTvCampTypeTitle.getResources().getString(R.string.camp_my_participation_title2, Integer.valueOf(integerValueOfIncreaseCampItemPeriods));
                // read @{@string/common_remaining_message(increaseCampItem.cardCount)}
                stringRemainingViewResourcesGetStringCommonRemainingMessageIncreaseCampItemCardCount = remainingView.getResources().getString(R.string.common_remaining_message, Integer.valueOf(integerValueOfIncreaseCampItemCardCount));
        }
        // Either dirty bit rewrites all three texts; after invalidateAll (mask 0x2) they are
        // recomputed from the current item.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item passes a null title, which clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campTitleView, stringValueOfIncreaseCampItemCampTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainingView, stringRemainingViewResourcesGetStringCommonRemainingMessageIncreaseCampItemCardCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvCampTypeTitle, stringViewTvCampTypeTitleResourcesGetStringCampMyParticipationTitle2IncreaseCampItemPeriods);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): increaseCampItem
        flag 1 (0x2L): null
    flag mapping end*/
}
