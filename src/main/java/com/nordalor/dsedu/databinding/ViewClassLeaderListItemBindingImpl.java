/*
 * Shows a SchoolTeacherItem's name and head icon in a leader list row. Only the credit text has an
 * id. The head image and name text are found through their binding tags, and the head image is
 * also exposed publicly by the parent. The setter ORs bit 0x1 into the flags, invalidateAll sets
 * bit 0x2, and executeBindings writes both values whenever either bit is set. A null item writes
 * null to both views.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolTeacherItem;

public class ViewClassLeaderListItemBindingImpl extends ViewClassLeaderListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The credit text takes slot 3. Slot 1 is the head image and slot 2 is the name text, both
        // located by tag.
        sViewsWithIds.put(R.id.view_tv_item_credit, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameText;

    public ViewClassLeaderListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, head image, name text, credit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewClassLeaderListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the head image from slot 1 and the credit text from slot 3, in the
        // order of its constructor's parameters.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        // Clears the head image's mapping tag through the parent's field, because this class keeps
        // no separate reference to that view.
        this.viewIvItemHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, which loses nothing since 0x2 alone
                // passes the 0x3 test.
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
        // Accepts only variable id 32, the same id this class passes to notifyPropertyChanged.
        // Other ids return false.
        if (32 == variableId) {
            setSchoolTeacherItem((SchoolTeacherItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchoolTeacherItem(@Nullable SchoolTeacherItem SchoolTeacherItem) {
        // The item is stored before the flag is raised, so the scheduled pass reads the new value.
        this.mSchoolTeacherItem = SchoolTeacherItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a set arriving mid-pass raises new flags
            // and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String schoolTeacherItemHeadIcon = null;
        com.nordalor.dsedu.data.SchoolTeacherItem schoolTeacherItem = mSchoolTeacherItem;
        java.lang.String schoolTeacherItemName = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so the name
        // and head image are written with null before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {



                if (schoolTeacherItem != null) {
                    // read schoolTeacherItem.headIcon
                    schoolTeacherItemHeadIcon = schoolTeacherItem.getHeadIcon();
                    // read schoolTeacherItem.name
                    schoolTeacherItemName = schoolTeacherItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written under the same condition, so they never show values from
            // different items.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, schoolTeacherItemName);
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvItemHead, schoolTeacherItemHeadIcon);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolTeacherItem
    flag mapping end
    */
}
