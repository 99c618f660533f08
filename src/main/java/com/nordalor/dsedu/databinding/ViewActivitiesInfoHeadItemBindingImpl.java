/*
 * Renders a UserActivityItem into the head item: a round avatar loaded from headPortrait, and a
 * text built from a string resource formatted with kangarooId. Setting the item, or invalidating
 * everything, raises a dirty bit and requests a rebind. Later, executeBindings takes and clears
 * the bits under the lock; if either bit was set, it reads the item and pushes both values to the
 * views. The lock on this guards mDirtyFlags only, so a setter on one thread and the rebind on
 * another cannot lose a bit.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

public class ViewActivitiesInfoHeadItemBindingImpl extends ViewActivitiesInfoHeadItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the sign text has an id. Slots 0 to 2 hold the root, the avatar and the account
        // text, all found by their binding tags.
        sViewsWithIds.put(R.id.view_activities_sign, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ViewActivitiesInfoHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: three tagged views plus the one view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewActivitiesInfoHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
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
                // Assigning instead of OR-ing drops the all-ones start value, so after
                // construction only the full-refresh bit 0x2 is set.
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
        // Id 36 selects the UserActivityItem variable. Any other id returns false, so the caller
        // learns the variable is not part of this layout.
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
        // Observers of the bindable property are told about the change before the views refresh on
        // the scheduled rebind.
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
            // The flags are copied and cleared inside one lock, so a bit set while the rest of
            // this method runs is kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userActivityItemKangarooId = null;
        UserActivityItem userActivityItem = mUserActivityItem;
        java.lang.String headPortrait = null;
        java.lang.String mboundView2AndroidStringSettingAccountIdUserActivityItemKangarooId = null;

        // Mask 0x3 joins the item bit 0x1 with the full-refresh bit 0x2, so either reason triggers
        // the same work.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item both reads are skipped, and the resource string is formatted
                // with a null id.
                if (userActivityItem != null) {
                    // read userActivityItem.kangarooId
                    userActivityItemKangarooId = userActivityItem.getKangarooId();
                    // read userActivityItem.headPortrait
                    headPortrait = userActivityItem.getHeadPortrait();
                }
                // read @{"@string/setting_account_id(userActivityItem.kangarooId)"}
                mboundView2AndroidStringSettingAccountIdUserActivityItemKangarooId = mboundView2.getResources().getString(R.string.setting_account_id, userActivityItemKangarooId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BaseBindingAdapter.imageUserFromUrl(this.mboundView1, headPortrait);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringSettingAccountIdUserActivityItemKangarooId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userActivityItem
        flag 1 (0x2L): null
    flag mapping end*/
}
