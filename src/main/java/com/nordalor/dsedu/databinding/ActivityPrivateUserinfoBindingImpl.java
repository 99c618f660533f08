/*
 * Maps the layout's views into the base binding's fields once, at construction. After that it only
 * tracks a single dirty bit, because there are no variables or observable fields to watch. The
 * constructor hands mapBindings the id table built in the static block and passes the typed views
 * to the superclass. It then tags the root and calls invalidateAll, which sets the bit and
 * requests a rebind. executeBindings later just clears that bit.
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
public class ActivityPrivateUserinfoBindingImpl extends ActivityPrivateUserinfoBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is kept for the
        // root, so the ids fill slots 1 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.iv_head_icon, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.tv_id, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.tv_user_id, 7);
        sViewsWithIds.put(R.id.tv_service_type, 8);
        sViewsWithIds.put(R.id.tv_join_time, 9);
        sViewsWithIds.put(R.id.tv_service_status_text, 10);
        sViewsWithIds.put(R.id.tv_service_status, 11);
        sViewsWithIds.put(R.id.tv_start_time_text, 12);
        sViewsWithIds.put(R.id.tv_start_time, 13);
        sViewsWithIds.put(R.id.tv_expected_time, 14);
        sViewsWithIds.put(R.id.tv_actual_time_text, 15);
        sViewsWithIds.put(R.id.tv_actual_time, 16);
        sViewsWithIds.put(R.id.tv_service_files_text, 17);
        sViewsWithIds.put(R.id.tv_service_questionnaire_text, 18);
        sViewsWithIds.put(R.id.tv_service_questionnaire, 19);
        sViewsWithIds.put(R.id.tv_comment_questionnaire_text, 20);
        sViewsWithIds.put(R.id.tv_comment_questionnaire, 21);
    }
    /**
     * Root view, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPrivateUserinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: the root plus the 21 ids in sViewsWithIds, so adding an id to the
        // table means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateUserinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The views follow the superclass
        // constructor's parameter order, not slot order, e.g. bindings[3] first and bindings[2]
        // last.
        super(bindingComponent, root, 0
            , (com.ruffian.library.widget.RImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag then records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, since there are no variables; the field itself starts as
                // all ones.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flags are reset; no view values are written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
