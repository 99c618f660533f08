/*
 * Binds a ClassDetailsItem's head icon and student name onto two views that have no id, while the
 * add icon and class-group label come from the id table. Setting the item ORs dirty bit 0x1 into
 * the flags and requests a rebind, and invalidateAll sets bit 0x2. executeBindings copies and
 * clears the flags under the lock. When either bit is set, it reads the item's getters and pushes
 * the values through the image and text adapters. A null item yields null for both values, so the
 * views are still written.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;

public class ViewClassGroupAddListItemBindingImpl extends ViewClassGroupAddListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids take slots 3 and 4. Slots 1 and 2 hold the head image and name text, which
        // mapBindings finds through their binding tags because they carry expressions but no id.
        sViewsWithIds.put(R.id.view_group_iv_add, 3);
        sViewsWithIds.put(R.id.view_tv_class_group, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView headImage;
    @NonNull
    private final android.widget.TextView nameText;

    public ViewClassGroupAddListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, head image, name text, add icon, class-group label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewClassGroupAddListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Clears the mapping tag on each expression view after the view has been captured.
        this.headImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. Assigning it replaces any pending 0x1, which
                // loses nothing because 0x2 on its own passes the 0x3 test in executeBindings.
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
        // Accepts only variable id 11, the same id this class passes to notifyPropertyChanged. Any
        // other id returns false and leaves the item unchanged.
        if (11 == variableId) {
            setClassDetailsItem((ClassDetailsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassDetailsItem(@Nullable ClassDetailsItem ClassDetailsItem) {
        // The field is stored before the flag is raised, so the pass that requestRebind triggers
        // reads the new item.
        this.mClassDetailsItem = ClassDetailsItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding that the item changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under one lock means a setter call during the pass raises
            // fresh flags and leads to another pass, instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String classDetailsItemStudentName = null;
        java.lang.String classDetailsItemHeadIcon = null;
        com.nordalor.dsedu.data.ClassDetailsItem classDetailsItem = mClassDetailsItem;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so both
        // views are written with null before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {



                if (classDetailsItem != null) {
                    // read classDetailsItem.studentName
                    classDetailsItemStudentName = classDetailsItem.getStudentName();
                    // read classDetailsItem.headIcon
                    classDetailsItemHeadIcon = classDetailsItem.getHeadIcon();
                }
        }
        // Uses the same mask as the read step, so the two values are always written together or
        // not at all.
        if ((dirtyFlags & 0x3L) != 0) {

            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.headImage, classDetailsItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, classDetailsItemStudentName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): classDetailsItem
    flag mapping end
    */
}
