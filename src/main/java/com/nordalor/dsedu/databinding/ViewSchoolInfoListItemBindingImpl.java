/*
 * Binds one school row's name and two counts to a SchoolInfoBean. setSchoolInfoBean stores the
 * bean, sets dirty bit 0x1, notifies listeners and requests a rebind. executeBindings then swaps
 * the flags out under the lock, reads name, classCount and stuCount, formats both counts with
 * string resources and sets the three texts. Each read or write of mDirtyFlags happens inside
 * synchronized(this), so the setters and the binding pass can run on different threads.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewSchoolInfoListItemBindingImpl extends ViewSchoolInfoListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only view_to_details is looked up by id, into slot 4. The card root and the three text
        // views in slots 0 to 3 come from their tags.
        sViewsWithIds.put(R.id.view_to_details, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewSchoolInfoListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewSchoolInfoListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all three texts even if no
        // bean has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 is assigned outright; the 0x3 test in executeBindings matches it whether
                // or not flag 0 was already set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the all-ones starting value, mean a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 matches the id passed to notifyPropertyChanged in setSchoolInfoBean. An object of
        // another type under this id fails the cast.
        if (29 == variableId) {
            setSchoolInfoBean((com.nordalor.dsedu.data.SchoolInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchoolInfoBean(@Nullable com.nordalor.dsedu.data.SchoolInfoBean SchoolInfoBean) {
        this.mSchoolInfoBean = SchoolInfoBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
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
            // Copying and zeroing in one locked step keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String schoolInfoBeanStuCount = null;
        java.lang.String schoolInfoBeanClassCount = null;
        long schoolInfoBeanClassCountValue = 0;
        com.nordalor.dsedu.data.SchoolInfoBean schoolInfoBean = mSchoolInfoBean;
        java.lang.String schoolInfoBeanName = null;
        long schoolInfoBeanStuCountValue = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the name null and both counts 0, and the counts are still
                // formatted and shown.
                if (schoolInfoBean != null) {
                    // read schoolInfoBean.name
                    schoolInfoBeanName = schoolInfoBean.getName();
                    // read schoolInfoBean.classCount
                    schoolInfoBeanClassCountValue = schoolInfoBean.getClassCount();
                    // read schoolInfoBean.stuCount
                    schoolInfoBeanStuCountValue = schoolInfoBean.getStuCount();
                }


                // classCount goes to mboundView3 and stuCount to mboundView2. For example,
                // classCount 3 is boxed as a Long and becomes the format argument of
                // school_info_class_number.
                schoolInfoBeanClassCount = mboundView3.getResources().getString(R.string.school_info_class_number, Long.valueOf(schoolInfoBeanClassCountValue));
                schoolInfoBeanStuCount = mboundView2.getResources().getString(R.string.school_info_practice, Long.valueOf(schoolInfoBeanStuCountValue));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The texts are written only under the same 0x3 mask that computed them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, schoolInfoBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, schoolInfoBeanStuCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, schoolInfoBeanClassCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): schoolInfoBean
        flag 1 (0x2L): null
    flag mapping end*/
}
