/*
 * Builds the binding for the private service details layout by walking the inflated tree once,
 * placing each view found by id into a fixed slot of an array, and handing those views to the
 * parent constructor by cast. The layout has no variables and no observed fields, so the
 * dirty-flag cycle only records that a rebind is pending. The constructor calls invalidateAll,
 * requestRebind schedules executeBindings, and executeBindings just clears the flag without
 * touching any view.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ActivityMyPrivateServiceDetailsBindingImpl extends ActivityMyPrivateServiceDetailsBinding  {

    /**
     * There are no included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 holds the root view, so
        // numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.viewTitle, 3);
        sViewsWithIds.put(R.id.iv_cover_img, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_order_info_text, 6);
        sViewsWithIds.put(R.id.tv_order_num_text, 7);
        sViewsWithIds.put(R.id.tv_order_num, 8);
        sViewsWithIds.put(R.id.tv_amount_text, 9);
        sViewsWithIds.put(R.id.tv_amount, 10);
        sViewsWithIds.put(R.id.tv_create_time_text, 11);
        sViewsWithIds.put(R.id.tv_create_time, 12);
        sViewsWithIds.put(R.id.tv_service_info_text, 13);
        sViewsWithIds.put(R.id.tv_trainer_text, 14);
        sViewsWithIds.put(R.id.tv_trainer, 15);
        sViewsWithIds.put(R.id.tv_status_text, 16);
        sViewsWithIds.put(R.id.tv_status, 17);
        sViewsWithIds.put(R.id.tv_start_time_text, 18);
        sViewsWithIds.put(R.id.tv_start_time, 19);
        sViewsWithIds.put(R.id.tv_estimate_end_time_text, 20);
        sViewsWithIds.put(R.id.tv_estimate_end_time, 21);
        sViewsWithIds.put(R.id.tv_reality_end_time_text, 22);
        sViewsWithIds.put(R.id.tv_reality_end_time, 23);
        sViewsWithIds.put(R.id.guideline, 24);
        sViewsWithIds.put(R.id.tv_diaocha, 25);
        sViewsWithIds.put(R.id.tv_pingjia, 26);
        sViewsWithIds.put(R.id.loadingview, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMyPrivateServiceDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 28 is the 27 slots listed above plus slot 0; it must exceed the highest
        // slot, since loadingview at index 27 needs a length of 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMyPrivateServiceDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are tracked. The casts follow the parent's parameter order, not slot
        // order, so guideline comes first from slot 24 and viewTitle last from slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (com.ruffian.library.widget.RImageView) bindings[4]
            , (com.nordalor.dsedu.view.LoadingView) bindings[27]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.ruffian.library.widget.RTextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.ruffian.library.widget.RTextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that identified the root during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists because there are no variables. During construction
                // this replaces the all-ones initial value, since field initializers run after the
                // parent constructor returns and before this call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0; the lock
            // matches the one used by those two methods.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
