/*
 * Keeps a remark row's avatar, nickname, time and remark text in step with a SchoolRemarkItem.
 * setSchoolRemarkItem stores the item, ORs dirty bit 0x1 and asks for a rebind. executeBindings
 * later swaps the flags out under the lock, reads four properties and pushes them to the views
 * through two BaseBindingAdapter methods and TextViewBindingAdapter.setText. mDirtyFlags is shared
 * by the setter, invalidateAll, hasPendingBindings and executeBindings, and every access to it is
 * synchronized on this.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewSchoolRemarksListItemBindingImpl extends ViewSchoolRemarksListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The voice container, icon and duration views go by id into slots 5, 6 and 7. Slots 0 to
        // 4 are the card and the four bound views, found by tag.
        sViewsWithIds.put(R.id.view_ll_voice, 5);
        sViewsWithIds.put(R.id.view_iv_voice, 6);
        sViewsWithIds.put(R.id.view_tv_voice_time, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ViewSchoolRemarksListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewSchoolRemarksListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the LinearLayout comes from slot 5 and the
        // ImageView from slot 6.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views found by tag have their tags cleared; the three voice views are left as
        // they are.
        this.viewIvEvaluationHead.setTag(null);
        this.viewIvEvaluationNickName.setTag(null);
        this.viewIvEvaluationTime.setTag(null);
        this.viewTvEvaluationContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 outright. The 0x3 mask in executeBindings still catches it, so a
                // full pass follows even with no item.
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
        // 31 is the id also passed to notifyPropertyChanged below; other ids are refused with
        // false.
        if (31 == variableId) {
            setSchoolRemarkItem((com.nordalor.dsedu.data.SchoolRemarkItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchoolRemarkItem(@Nullable com.nordalor.dsedu.data.SchoolRemarkItem SchoolRemarkItem) {
        this.mSchoolRemarkItem = SchoolRemarkItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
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
            // Clearing inside the lock lets the bit from a concurrent setter survive and trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String schoolRemarkItemRemark = null;
        java.lang.String schoolRemarkItemNickName = null;
        long schoolRemarkItemCreateTime = 0;
        com.nordalor.dsedu.data.SchoolRemarkItem schoolRemarkItem = mSchoolRemarkItem;
        java.lang.String schoolRemarkItemHeadIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all strings null and createTime 0, and those defaults are
                // still passed to the views below.
                if (schoolRemarkItem != null) {
                    // read schoolRemarkItem.remark
                    schoolRemarkItemRemark = schoolRemarkItem.getRemark();
                    // read schoolRemarkItem.nickName
                    schoolRemarkItemNickName = schoolRemarkItem.getNickName();
                    // read schoolRemarkItem.createTime
                    schoolRemarkItemCreateTime = schoolRemarkItem.getCreateTime();
                    // read schoolRemarkItem.headIcon
                    schoolRemarkItemHeadIcon = schoolRemarkItem.getHeadIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvEvaluationHead, schoolRemarkItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewIvEvaluationNickName, schoolRemarkItemNickName);
            // createTime is passed as a long together with a fixed 0 argument, and convert2String
            // decides how the text is formatted.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.convert2String(this.viewIvEvaluationTime, schoolRemarkItemCreateTime, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvEvaluationContent, schoolRemarkItemRemark);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolRemarkItem
        flag 1 (0x2L): null
    flag mapping end*/
}
