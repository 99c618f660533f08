/*
 * Keeps the views of one book card in step with a BookItem: the image view shows the item's
 * detailCover, or its bookCover when detailCover is null, and the title text view shows bookName.
 * Setters and invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and writes fresh values into the views. No
 * observable fields are tracked, so a change inside a BookItem that is already set shows only
 * after setBookItem or invalidateAll is called again.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.base.BaseBindingAdapter;
import com.nordalor.dsedu.view.CategoryGridView;

public class ViewSelectBookItemBindingImpl extends ViewSelectBookItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The category grid has no binding expression, so mapBindings finds it by its id and puts
        // it in slot 3; slots 0 to 2 are found through the tags on the bound views.
        sViewsWithIds.put(R.id.view_camp_content, 3);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public ViewSelectBookItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 4 slots, one for each
        // index 0 to 3 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewSelectBookItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CategoryGridView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (CardView) bindings[0];
        // The tag used to find this view is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.viewTvSelectCampTitle.setTag(null);
        setRootTag(root);
        // Leaves only the 0x2 bit set, so the first executeBindings runs every branch even before
        // any BookItem is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because bit 0x2 alone is enough to pass every 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a setter or invalidateAll and the next executeBindings, which resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Only this one id is accepted; any other id returns false and leaves the stored item
        // unchanged.
        if (7 == variableId) {
            setBookItem((BookItem) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setBookItem(@Nullable BookItem BookItem) {
        this.mBookItem = BookItem;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, so the next pass rereads all of its fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because 0 local fields were passed to the
        // superclass, so no rebind is ever triggered through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means that a setter called while
            // this pass runs sets a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String bookNameBookItem = null;
        String detailCoverBookItem = null;
        boolean bookItemDetailCoverIsNull = false;
        String bookItemDetailCover = null;
        BookItem bookItem = mBookItem;
        String bookItemBookCover = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (bookItem != null) {
                    // read bookItem.bookName
                    bookNameBookItem = bookItem.bookName;
                    // read bookItem.detailCover
                    detailCoverBookItem = bookItem.detailCover;
                }


                // read bookItem.detailCover == null
                bookItemDetailCoverIsNull = (detailCoverBookItem == null);
            // Bit 0x8 tells the next block to read bookCover only when detailCover is missing. For
            // example, an item with detailCover null and bookCover set to some URL ends with that
            // URL being passed for the image view.
            if((dirtyFlags & 0x3L) != 0) {
                if(bookItemDetailCoverIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {



                // A null bookItem also reaches this point, because its detailCover counts as null.
                // Both covers and the title then stay null, and the views are given null.
                if (bookItem != null) {
                    // read bookItem.bookCover
                    bookItemBookCover = bookItem.bookCover;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read bookItem.detailCover == null ? bookItem.bookCover : bookItem.detailCover
                bookItemDetailCover = ((bookItemDetailCoverIsNull) ? (bookItemBookCover) : (detailCoverBookItem));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image and the title are written only when the item changed or all bindings were
            // invalidated.
            BaseBindingAdapter.bindImageFromUrl(this.mboundView1, bookItemDetailCover);
            TextViewBindingAdapter.setText(this.viewTvSelectCampTitle, bookNameBookItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookItem
        flag 1 (0x2L): null
        flag 2 (0x4L): bookItem.detailCover == null ? bookItem.bookCover : bookItem.detailCover
        flag 3 (0x8L): bookItem.detailCover == null ? bookItem.bookCover : bookItem.detailCover
    flag mapping end*/
}
