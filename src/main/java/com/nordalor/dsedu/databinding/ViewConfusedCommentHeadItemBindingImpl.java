/*
 * Attaches one click listener to the more icon and to a private text view in the confused comment
 * header, leaving the title, time and comment count to callers. The constructor reads six slots:
 * three text views located by id, and the root, the icon and the clickable text view by binding
 * tag. setListener stores the listener, sets bit 0 and schedules a rebind. executeBindings then
 * sets that listener on both clickable views. The dirty flags are changed under a lock on this
 * binding.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;

/**
 * Writes listener into the views; the views with ids are left to the callers.
 */
public class ViewConfusedCommentHeadItemBindingImpl extends ViewConfusedCommentHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title, time and count sit in slots 3 to 5 by id; slots 0 to 2 are tagged.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_confused_comment_head_title, 3);
        sViewsWithIds.put(R.id.view_tv_confused_comment_head_time, 4);
        sViewsWithIds.put(R.id.view_tv_diary_comment_number, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ViewConfusedCommentHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, covering the tagged and id views together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewConfusedCommentHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tagged views, the root, the icon and the slot 2 text, have their tags cleared.
        this.viewIvDiaryMore.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The refresh bit alone matches 0x3, so the first pass runs even before a listener
                // is set.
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
        if (BR.listener == variableId) {
            // Other ids return false; a value of another type throws ClassCastException.
            setListener((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable OnClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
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
            // Cleared together with the read, so a listener set during binding is kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        OnClickListener listener = mListener;
        // For example, setListener leaves the flags at 0x1, and 0x1 & 0x3 is 1, so both views get
        // the new listener; if that listener is null, both lose their click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.viewIvDiaryMore.setOnClickListener(listener);
            this.mboundView2.setOnClickListener(listener);
        }
    }
    /**
     * The all-ones start value is replaced by 0x2 in the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
