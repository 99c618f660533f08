/*
 * Binds a CreditBean to five text views: the title, the compulsory description, a compulsory
 * "count/max" string, the elective description and an elective "count/max" string. setCreditBean,
 * reached directly or through setVariable, stores the bean, raises bit 0x1, notifies observers and
 * requests a rebind. invalidateAll raises 0x2 instead. executeBindings copies and clears the flags
 * under the instance lock, builds the five strings from the bean, and writes them whenever either
 * bit was set.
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
import com.nordalor.dsedu.module.record.model.CreditBean;

/**
 * Writes creditBean into the views; the views with ids are left to the callers.
 */
public class ViewCreditListItemBindingImpl extends ViewCreditListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id: all six views, the root and five text views, are found by
        // binding tags, hence the slot count of 6.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public ViewCreditListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewCreditListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass, which writes nulls into all five
        // text views if no bean has been set.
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
        // Only the creditBean id is handled, and any other id returns false.
        if (BR.creditBean == variableId) {
            setCreditBean((CreditBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreditBean(@Nullable CreditBean creditBean) {
        this.mCreditBean = creditBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.creditBean);
        // Schedules executeBindings instead of running it at once, so a later set before the next
        // frame replaces this bean in the same pass.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags in the same lock as the copy keeps any bit raised after this for
            // the following pass.
            mDirtyFlags = 0;
        }
        CreditBean creditBean = mCreditBean;
        // 0x3 takes in both the setter bit and the invalidateAll bit.
        if ((dirtyFlags & 0x3L) != 0) {
            String creditBeanTitle = null;
            String creditBeanCompulsoryDescription = null;
            String creditBeanCompulsoryCount = null;
            String creditBeanElectiveDescription = null;
            String creditBeanElectiveCount = null;
            // With a null bean all five strings stay null, and each text view is given null rather
            // than the "/" separator.
            if (creditBean != null) {
                creditBeanTitle = creditBean.getTitle();
                creditBeanCompulsoryDescription = creditBean.getCompulsoryDescription();
                // Built by string concatenation, so getter values of 3 and 10 give "3/10".
                creditBeanCompulsoryCount = creditBean.getCompulsoryCount() + "/" + creditBean.getMaxCompulsoryCount();
                creditBeanElectiveDescription = creditBean.getElectiveDescription();
                // Formed the same way as the compulsory count, so elective values of 2 and 6 give
                // "2/6".
                creditBeanElectiveCount = creditBean.getElectiveCount() + "/" + creditBean.getMaxElectiveCount();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, creditBeanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, creditBeanCompulsoryDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, creditBeanCompulsoryCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, creditBeanElectiveDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, creditBeanElectiveCount);
        }
    }
    /**
     * Every bit starts set, and the constructor's invalidateAll replaces this with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): creditBean
        flag 1 (0x2L): null
    flag mapping end*/
}
