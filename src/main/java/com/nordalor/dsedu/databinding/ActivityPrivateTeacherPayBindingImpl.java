/*
 * Maps eleven ids of the private teacher pay layout to array slots and passes the cast views to
 * the superclass in parameter order. It holds the LinearLayout root privately and keeps one dirty
 * flag, which is set by invalidateAll and cleared by executeBindings without any view being
 * written. Both methods lock the binding, and hasPendingBindings reads the flag under the same
 * lock.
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
 * Binding with no variables; nothing is written to the views after mapping.
 */
public class ActivityPrivateTeacherPayBindingImpl extends ActivityPrivateTeacherPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The eleven ids take slots 1 to 11 in table order; slot 0 holds the root.
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.iv_head_icon, 3);
        sViewsWithIds.put(R.id.tv_nick_name, 4);
        sViewsWithIds.put(R.id.tv_service_count, 5);
        sViewsWithIds.put(R.id.et_name, 6);
        sViewsWithIds.put(R.id.tv_tel, 7);
        sViewsWithIds.put(R.id.iv_activity, 8);
        sViewsWithIds.put(R.id.tv_activity, 9);
        sViewsWithIds.put(R.id.tv_total_price, 10);
        sViewsWithIds.put(R.id.btn_pay, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPrivateTeacherPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers the root plus eleven ids, with slot 11 as the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateTeacherPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, slot 11
        // (btn_pay) is passed first as the Button, slot 6 (et_name) second as the EditText, and
        // slot 2 (viewBack) last. The 0 registers no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.ruffian.library.widget.RImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            );
        // The root from slot 0 is kept only here, cast as a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind after all fields are set, so the binding starts as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones initial value, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept, so every id returns true and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock; nothing else runs because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
