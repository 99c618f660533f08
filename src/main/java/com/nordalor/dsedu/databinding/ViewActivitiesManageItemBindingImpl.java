/*
 * Renders a UserActivityItem into a manage list row: an avatar from headPortrait, a display name,
 * the phone number and the type. Setting the item or invalidating everything raises a bit in
 * mDirtyFlags and requests a rebind. Later, executeBindings snapshots and clears the bits under
 * the lock, then reads the item once and writes all four views. The display name falls back from
 * name to realName through the extra bits 0x4 and 0x8, which live only in the local copy of the
 * flags and are never stored back into the field.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.module.base.BaseBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewActivitiesManageItemBindingImpl extends ViewActivitiesManageItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The money and sign views are found by id in slots 5 and 6. Slots 0 to 4 hold the root
        // and the four bound views, found by their binding tags.
        sViewsWithIds.put(R.id.view_activities_money, 5);
        sViewsWithIds.put(R.id.view_activities_sign, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ViewActivitiesManageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewActivitiesManageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the all-ones start value, so only the full-refresh bit 0x2 stays
                // set after construction.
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
        // Id 36 selects the UserActivityItem variable. Any other id returns false.
        if (36 == variableId) {
            setUserActivityItem((UserActivityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserActivityItem(@Nullable UserActivityItem UserActivityItem) {
        this.mUserActivityItem = UserActivityItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about the new item before the views refresh on the scheduled rebind.
        notifyPropertyChanged(36);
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
            // The snapshot and the clear happen under one lock, so a bit raised during this pass
            // survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserActivityItem userActivityItem = mUserActivityItem;
        java.lang.String userActivityItemName = null;
        java.lang.String userActivityItemType = null;
        java.lang.String userActivityItemHeadPortrait = null;
        java.lang.String userActivityItemTel = null;
        java.lang.String userActivityItemRealName = null;
        // The default of false keeps realName unread when neither the item bit nor the refresh bit
        // is set; the views are not touched in that case either.
        boolean userActivityItemNameEqualNull = false;
        java.lang.String valueName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (userActivityItem != null) {
                    // read userActivityItem.name
                    userActivityItemName = userActivityItem.getName();
                    // read userActivityItem.type
                    userActivityItemType = userActivityItem.getType();
                    // read userActivityItem.headPortrait
                    userActivityItemHeadPortrait = userActivityItem.getHeadPortrait();
                    // read userActivityItem.tel
                    userActivityItemTel = userActivityItem.getTel();
                }


                // read userActivityItem.name == null
                userActivityItemNameEqualNull = (userActivityItemName) == (null);
            // Bit 0x8 means name is null and realName is needed. Bit 0x4 means name is used as it
            // is. Both bits exist only in the local copy and only steer the reads below in this
            // pass.
            if((dirtyFlags & 0x3L) != 0) {
                if(userActivityItemNameEqualNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // read userActivityItem.realName
        userActivityItemRealName = ((dirtyFlags & 0x8L) != 0) && (userActivityItem != null) ? userActivityItem.getRealName() : null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (userActivityItemNameEqualNull) {
                    valueName = userActivityItemRealName;
                }
                else {
                    valueName = userActivityItemName;
                }
        }
        // A null item leaves every value null. Its name counts as null and sets 0x8, but the null
        // check keeps realName null, so the three texts and the image URL are all null.
        if ((dirtyFlags & 0x3L) != 0) {
            BaseBindingAdapter.imageUserFromUrl(this.mboundView1, userActivityItemHeadPortrait);
            TextViewBindingAdapter.setText(this.mboundView2, valueName);
            TextViewBindingAdapter.setText(this.mboundView3, userActivityItemTel);
            TextViewBindingAdapter.setText(this.mboundView4, userActivityItemType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userActivityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
