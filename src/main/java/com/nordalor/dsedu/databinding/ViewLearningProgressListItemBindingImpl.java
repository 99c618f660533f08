/*
 * Concrete binding for the learning progress row that maps three views by id and keeps the chapter
 * item, but its bind pass writes nothing. The static id map gives each view id a slot in the array
 * that mapBindings fills, and the private constructor hands slots 1 to 3 to the base class fields.
 * setSchoolChapterItem and invalidateAll raise dirty bits and request a rebind. executeBindings
 * only clears the bits and reads the item into a local.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolChapterItem;

/**
 * Holds schoolChapterItem for its list; no view of this layout reads it.
 */
public class ViewLearningProgressListItemBindingImpl extends ViewLearningProgressListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot: the progress bar to 1, the first text to 2 and the second
        // text to 3. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_info_learning_progress, 1);
        sViewsWithIds.put(R.id.view_learning_drace, 2);
        sViewsWithIds.put(R.id.view_learning_listen, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewLearningProgressListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewLearningProgressListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is kept privately, because the three children are already fields of the
        // base class.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh, and hasPendingBindings reports true until the next
                // bind pass clears it.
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
        if (BR.schoolChapterItem == variableId) {
            setSchoolChapterItem((SchoolChapterItem) variable);
        }
        else {
            // Returns false so the caller knows this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchoolChapterItem(@Nullable SchoolChapterItem schoolChapterItem) {
        this.mSchoolChapterItem = schoolChapterItem;
        synchronized(this) {
            // Taken under the lock so that the read-and-clear in executeBindings cannot drop this
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.schoolChapterItem);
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
            // Clearing the flags here is what makes hasPendingBindings return false after the
            // pass, even though no view is updated.
            mDirtyFlags = 0;
        }
        SchoolChapterItem schoolChapterItem = mSchoolChapterItem;
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolChapterItem
        flag 1 (0x2L): null
    flag mapping end*/
}
