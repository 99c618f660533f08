/*
 * Fills an expert list row from an ExpertItem: the headIcon URL goes to a CircleImageView through
 * BaseBindingAdapter.imageUserFromUrl, and nickName and description go to two TextViews.
 * setExpertItem marks flag 0x1, notifies listeners and requests a rebind, while invalidateAll
 * marks flag 0x2. executeBindings takes and clears the flags under the lock and rewrites the three
 * views when either flag is present. All four views are kept private here, none are exposed by id,
 * and nothing is observed, so onFieldChange always returns false.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExpertItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes expertItem into the views; the views with ids are left to the callers.
 */
public class ViewExpertListItemBindingImpl extends ViewExpertListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view in this layout has an id, so all four slots are filled without an
        // id table.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ViewExpertListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root LinearLayout at 0, then the avatar and the two text views at 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewExpertListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up, so the bound views are reachable only through the private fields
        // below.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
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
                // 0x2 is the invalidate-all bit; it falls inside the 0x3 mask that executeBindings
                // tests, so the first pass rewrites the views even without an item.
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
        // Any other id leaves the item unchanged and returns false, and a value of the wrong type
        // under this id throws ClassCastException.
        if (BR.expertItem == variableId) {
            setExpertItem((ExpertItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpertItem(@Nullable ExpertItem expertItem) {
        this.mExpertItem = expertItem;
        synchronized(this) {
            // The setter ORs in its flag instead of assigning it, so an invalidate-all bit that is
            // already pending survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.expertItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock keeps a concurrent setExpertItem from being
        // dropped, since its bit lands in the fresh zero value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpertItem expertItem = mExpertItem;
        // Example: the flags hold 0x1 after a setter, 0x2 after invalidateAll and 0x3 after both,
        // and each of these has a bit in 0x3, so the views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            String expertItemHeadIcon = null;
            String expertItemNickName = null;
            String expertItemDescription = null;
            // With a null item, the three strings stay null and are still written, so an old row's
            // values are not left in place by a skipped write.
            if (expertItem != null) {
                expertItemHeadIcon = expertItem.headIcon;
                expertItemNickName = expertItem.nickName;
                expertItemDescription = expertItem.description;
            }
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView1, expertItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, expertItemNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, expertItemDescription);
        }
    }
    /**
     * Every bit is set at the start so that hasPendingBindings reports true before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expertItem
        flag 1 (0x2L): null
    flag mapping end*/
}
