/*
 * Binds a BookItem to three views: the cover URL into the image, bookName into the text view, and
 * exchangeScore, formatted through a string resource, into viewExchange. setBookItem, reached
 * directly or through setVariable, stores the item, raises bit 0x1, notifies observers and
 * requests a rebind. invalidateAll raises 0x2 instead. executeBindings performs all three writes
 * whenever either bit is set, so a new binding fills its views once even if no item has been given
 * yet.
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

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;

/**
 * Writes BookItem into the views: cover, name and the points price on the exchange button.
 */
public class ViewCourseExchangeItemBindingImpl extends ViewCourseExchangeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id: all four views, viewExchange included, are found by their
     * binding tags, so this is null and the slot count passed to mapBindings is 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewCourseExchangeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewCourseExchangeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // viewExchange is a bound view here as well, so its layout tag is cleared just like the
        // tags of the private views.
        this.viewExchange.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first bind pass, which writes the defaults when
        // no item has been set.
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
        // Only the bookItem id is accepted, and any other id returns false.
        if (BR.bookItem == variableId) {
            setBookItem((BookItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookItem(@Nullable BookItem BookItem) {
        this.mBookItem = BookItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bookItem);
        // Schedules executeBindings for a later frame, so repeated sets collapse into one pass
        // that uses the last item.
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
            // Copying and zeroing the flags under one lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        BookItem BookItem = mBookItem;
        // 0x3 covers both bits, so both a new item and invalidateAll lead to the same three
        // writes.
        if ((dirtyFlags & 0x3L) != 0) {
            String bookItemBookCover = null;
            String bookItemBookName = null;
            // With a null item the score stays 0, so viewExchange still shows the resource text
            // formatted with "0", while the cover and the name are passed on as null.
            int bookItemExchangeScore = 0;
            if (BookItem != null) {
                bookItemBookCover = BookItem.bookCover;
                bookItemBookName = BookItem.bookName;
                bookItemExchangeScore = BookItem.exchangeScore;
            }
            // read @string/integral_experience_immediately(String.valueOf(bookItem.exchangeScore))
            String viewExchangeAndroidStringIntegralExperienceImmediatelyBookItemExchangeScore = viewExchange.getResources().getString(R.string.integral_experience_immediately, java.lang.String.valueOf(bookItemExchangeScore));
            // The score was passed to the string resource through String.valueOf, so a score of
            // 150 is inserted into the resource text as "150".
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindImageFromUrl(this.mboundView1, bookItemBookCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bookItemBookName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewExchange, viewExchangeAndroidStringIntegralExperienceImmediatelyBookItemExchangeScore);
        }
    }
    /**
     * Every bit starts set, and the constructor's invalidateAll replaces this with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): BookItem
        flag 1 (0x2L): null
    flag mapping end*/
}
