/*
 * Binds the activity_apply_change_senior layout: it resolves the views once, then keeps a single
 * dirty bit that, when set, makes the next binding pass reset the user head image. The public
 * constructor walks the inflated tree with mapBindings into a ten-slot array indexed as in
 * sViewsWithIds. The private constructor casts those slots into the parent's fields. invalidateAll
 * sets the bit and schedules a pass; executeBindings takes and clears it under the instance lock
 * before calling the image adapter.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseBindingAdapter;
import com.nordalor.dsedu.view.CategoryGridView;
import com.nordalor.dsedu.view.ScrollEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityApplyChangeSeniorBindingImpl extends ActivityApplyChangeSeniorBinding {

    /**
     * No included layouts are tracked, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots. Slots 0 (the root) and 1 (the head image) are absent
        // because they are found through their tags, since both take part in binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_agent_vip_help, 2);
        sViewsWithIds.put(R.id.view_edit_tel, 3);
        sViewsWithIds.put(R.id.view_mbt_submit, 4);
        sViewsWithIds.put(R.id.view_ll_user_content, 5);
        sViewsWithIds.put(R.id.view_tv_user_nickName, 6);
        sViewsWithIds.put(R.id.view_edit_content, 7);
        sViewsWithIds.put(R.id.view_rl_list_image, 8);
        sViewsWithIds.put(R.id.view_mbt_submit_content, 9);
    }
    /**
     * Root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityApplyChangeSeniorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 to 9, one more than the highest index (9) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityApplyChangeSeniorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never reports a change. Slots are
        // cast in the parent's parameter order, for example slot 2 becomes viewAgentVipHelp and
        // slot 1 becomes viewIvUserHead.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ScrollEditText) bindings[7]
            , (EditText) bindings[3]
            , (CircleImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[9]
            , (CategoryGridView) bindings[8]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags used to locate views during mapping, which frees them for other uses.
        this.mboundView0.setTag(null);
        this.viewIvUserHead.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for the same root
        // returns this instance.
        setRootTag(root);
        // Schedules the first pass, so the head image is set even though no data has changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, so assigning it rather than OR-ing
                // it loses nothing.
                mDirtyFlags = 0x1L;
        }
        // The pass is only requested here; it runs later, in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and the value is
        // discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll that arrives during the pass
        // sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0 was set. After invalidateAll, 0x1 & 0x1 is non-zero, so the
            // adapter is called with a null URL.
            BaseBindingAdapter.imageUserFromUrl(this.viewIvUserHead, null);
        }
    }
    /**
     * This initializer runs after the super constructor and before the constructor body, whose
     * invalidateAll narrows the value to 0x1. Any non-zero value counts as pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
