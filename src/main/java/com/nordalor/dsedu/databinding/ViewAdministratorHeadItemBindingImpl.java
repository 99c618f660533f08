/*
 * Renders a UserItem into the administrator head: an avatar loaded from headIcon and a text
 * showing nickName. Setting the user, or invalidating everything, ORs or assigns a bit in
 * mDirtyFlags and requests a rebind. Later, executeBindings takes and clears the bits under the
 * lock; if bit 0x1 or 0x2 was set, it reads both fields once and writes them to the two views. The
 * root ConstraintLayout is held only so that its binding tag can be cleared.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.base.BaseBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewAdministratorHeadItemBindingImpl extends ViewAdministratorHeadItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the info container has an id and fills slot 3. Slots 0 to 2 are the root, the
        // avatar and the nickname text, found by their binding tags.
        sViewsWithIds.put(R.id.view_ad_info, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewAdministratorHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: three tagged views plus the one view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewAdministratorHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops the all-ones start value, so after construction only the
                // full-refresh bit 0x2 is pending.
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
        // Id 37 selects the UserItem variable. Any other id returns false.
        if (37 == variableId) {
            setUserItem((UserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserItem(@Nullable UserItem UserItem) {
        this.mUserItem = UserItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are told before the views refresh on the scheduled
        // rebind.
        notifyPropertyChanged(37);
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
            // The flags are copied and cleared under one lock, so a bit set while this pass runs
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserItem userItem = mUserItem;
        java.lang.String userItemNickName = null;
        java.lang.String userItemHeadIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null user both reads are skipped, so null goes to the image adapter and to
                // setText.
                if (userItem != null) {
                    // read userItem.nickName
                    userItemNickName = userItem.getNickName();
                    // read userItem.headIcon
                    userItemHeadIcon = userItem.getHeadIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BaseBindingAdapter.imageUserFromUrl(this.mboundView1, userItemHeadIcon);
            TextViewBindingAdapter.setText(this.mboundView2, userItemNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userItem
        flag 1 (0x2L): null
    flag mapping end*/
}
