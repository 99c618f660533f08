/*
 * Writes a RegInfoItem's real name and phone number into two text views of the
 * registration-details content item. setRegInfoItem and invalidateAll raise bits in a synchronized
 * dirty mask and request a rebind. executeBindings snapshots and clears the mask, reads the item
 * when bit 0x1 or 0x2 is set, and sets both texts. Unlike the short-video binding, no step here
 * depends on the full-refresh bit alone.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.RegInfoItem;

public class ViewRegistrationDetailsContentItemBindingImpl extends ViewRegistrationDetailsContentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have only ids fill slots 3 to 7; slots 0 to 2 are the root card and the two
        // bound text views, so mapBindings gets an array of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_info_inf, 3);
        sViewsWithIds.put(R.id.view_cl_divider_1, 4);
        sViewsWithIds.put(R.id.view_ll_name, 5);
        sViewsWithIds.put(R.id.view_cl_divider_2, 6);
        sViewsWithIds.put(R.id.view_ll_phone, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ViewRegistrationDetailsContentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewRegistrationDetailsContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 and 2 have no public field; only executeBindings writes to them.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The constructor ends with invalidateAll so that the first pass runs even if no item is
        // ever set, which leaves both texts empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 on its own already passes the 0x3 tests, so it triggers the same writes as a
                // new item.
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
        // Only id 27 is applied; for any other id, false tells the caller that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 27 is the variable id of regInfoItem
        if (27 == variableId) {
            setRegInfoItem((com.nordalor.dsedu.data.RegInfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRegInfoItem(@Nullable RegInfoItem RegInfoItem) {
        // The field is written before the locked flag update; executeBindings reads the field
        // after taking its snapshot, so it uses the latest item.
        this.mRegInfoItem = RegInfoItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bindable property, then schedules the rebind rather than
        // running it now.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: calling setRegInfoItem on a new binding leaves the flags at 0x3, so both getters
     * are read, mboundView1 shows the real name and mboundView2 the phone number. With a null item
     * both locals stay null and both texts are set to null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String realName = null;
        String tel = null;
        // Copying and zeroing under the lock means bits raised concurrently survive into the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordalor.dsedu.data.RegInfoItem regInfoItem = mRegInfoItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (regInfoItem != null) {
                    // read regInfoItem.realName
                    realName = regInfoItem.getRealName();
                    // read regInfoItem.tel
                    tel = regInfoItem.getTel();
                }
        }
        // The second 0x3 test mirrors the first, so both views are always written together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, realName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): regInfoItem
        flag 1 (0x2L): null
    flag mapping end*/
}
