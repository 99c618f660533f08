/*
 * Concrete binding for the class details header. The constructor maps nine views, clears their
 * mapping tags and requests a full refresh. setClassSerItem and setListener store a value, set its
 * dirty bit and schedule a rebind; setVariable routes to them by BR id. executeBindings then
 * copies the team name into the first text view and installs the listener on the five server
 * views, each only when its own bit or the full refresh bit is set.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassSerItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes classSerItem and listener into the views; the views with ids are left to the callers.
 */
public class ViewSchoolClassDetailsHeadItemBindingImpl extends ViewSchoolClassDetailsHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to indices 7 and 8, after the tagged views at 1 to 6. The
        // constructor does not clear tags on them.
        sViewsWithIds.put(R.id.view_iv_item_head, 7);
        sViewsWithIds.put(R.id.view_school_tv_identity, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ViewSchoolClassDetailsHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 holds the root at index 0 plus indices 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewSchoolClassDetailsHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 2 to 6 are the five server views and 7 and 8 the id views. The argument order
        // must match the parent constructor's parameter list.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.viewClassServerAll.setTag(null);
        this.viewClassServerPriority.setTag(null);
        this.viewClassServerIntermediate.setTag(null);
        this.viewClassServerGently.setTag(null);
        this.viewClassServerFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full refresh bit. Both branches of executeBindings test it, so a full
                // invalidate redraws the text and reinstalls the listener.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.classSerItem == variableId) {
            setClassSerItem((ClassSerItem) variable);
        }
        else if (BR.listener == variableId) {
            setListener((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassSerItem(@Nullable ClassSerItem classSerItem) {
        this.mClassSerItem = classSerItem;
        synchronized(this) {
            // OR keeps a pending listener change (0x2) that has not yet been executed.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding hear of the change before the scheduled rebind
        // runs.
        notifyPropertyChanged(BR.classSerItem);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable OnClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Reading and clearing under the lock means a setter that runs during this pass sets
            // its bit afresh and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClassSerItem classSerItem = mClassSerItem;
        OnClickListener listener = mListener;
        // 0x5 is item (0x1) or full refresh (0x4). For example, after only setListener the flags
        // are 0x2, 0x2 & 0x5 = 0, and the text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            String classSerItemTeamName = null;
            // A null item gives a null team name, which is still passed to setText.
            if (classSerItem != null) {
                classSerItemTeamName = classSerItem.getTeamName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, classSerItemTeamName);
        }
        // 0x6 is listener (0x2) or full refresh (0x4). After only setClassSerItem (0x1), 0x1 & 0x6
        // = 0, so the listeners are not touched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.viewClassServerAll.setOnClickListener(listener);
            this.viewClassServerPriority.setOnClickListener(listener);
            this.viewClassServerIntermediate.setOnClickListener(listener);
            this.viewClassServerGently.setOnClickListener(listener);
            this.viewClassServerFour.setOnClickListener(listener);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): classSerItem
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
