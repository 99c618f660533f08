/*
 * Writes a CampOrderInfoItem's head icon and nick name into a list item's image and text views.
 * The constructor maps the root and two tagged views, then calls invalidateAll.
 * setCampOrderInfoItem stores the item, sets a dirty bit and requests a rebind. executeBindings
 * reads both strings from the item once and hands them to the image and text adapters.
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
 * Keeps the bound views in step with mCampOrderInfoItem.
 * mDirtyFlags: 0x1 means the variable changed, 0x2 means rebind everything.
 */
public class CampSignUpListItemBindingImpl extends CampSignUpListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds the views only through their binding tags, in slots
        // 0 to 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CampSignUpListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: the root and the two bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CampSignUpListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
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
        // Only variable id 9 is accepted, and any other id returns false. The cast throws
        // ClassCastException for a value of another type.
        if (9 == variableId) {
            setCampOrderInfoItem((com.nordalor.dsedu.data.CampOrderInfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampOrderInfoItem(@Nullable com.nordalor.dsedu.data.CampOrderInfoItem CampOrderInfoItem) {
        this.mCampOrderInfoItem = CampOrderInfoItem;
        synchronized(this) {
            // OR-ing the bit keeps a pending 0x2 full rebind from being lost when the item changes
            // before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about the change under the same id that setVariable accepts.
        notifyPropertyChanged(9);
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
            // Flags are copied and cleared under the lock. A setter call that happens during this
            // pass therefore sets bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String campOrderInfoItemHeadIcon = null;
        java.lang.String campOrderInfoItemNickName = null;
        com.nordalor.dsedu.data.CampOrderInfoItem campOrderInfoItem = mCampOrderInfoItem;

        // Mask 0x3 accepts either bit. After the constructor the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the views are written even before any item is set. In that case both strings stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (campOrderInfoItem != null) {
                    // read campOrderInfoItem.headIcon
                    campOrderInfoItemHeadIcon = campOrderInfoItem.getHeadIcon();
                    // read campOrderInfoItem.nickName
                    campOrderInfoItemNickName = campOrderInfoItem.getNickName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are rewritten on every pass that gets here, even if only the item
            // changed. Null strings are passed to the adapters unchanged.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView1, campOrderInfoItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, campOrderInfoItemNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
