/*
 * Fills the live playback details binding by mapping ten ids to array slots and casting each slot
 * into the superclass constructor. After mapping, it keeps only a dirty flag: invalidateAll sets
 * it and requests a rebind, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view. Both flag methods synchronize on the binding, so they can run on different
 * threads.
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
public class ActivityLivePlaybackDetailsBindingImpl extends ActivityLivePlaybackDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ten ids take slots 1 to 10 in table order; mapBindings places the root in slot 0.
        sViewsWithIds.put(R.id.view_ll_bar_content, 1);
        sViewsWithIds.put(R.id.view_ll_live_det_video_parent, 2);
        sViewsWithIds.put(R.id.view_ll_live_det_video_player, 3);
        sViewsWithIds.put(R.id.view_iv_live_det_placeholder, 4);
        sViewsWithIds.put(R.id.view_base_loading, 5);
        sViewsWithIds.put(R.id.view_tv_live_det_title, 6);
        sViewsWithIds.put(R.id.view_tv_live_det_time, 7);
        sViewsWithIds.put(R.id.view_tv_live_det_presenter, 8);
        sViewsWithIds.put(R.id.view_rl_details_content, 9);
        sViewsWithIds.put(R.id.view_tv_live_det_submit, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLivePlaybackDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 covers the root plus the ten mapped ids; the largest slot index used is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLivePlaybackDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, slot 5
        // (view_base_loading) is passed first as the CoordinatorLayout, and slot 10
        // (view_tv_live_det_submit) is passed eighth as a TextView. The 0 registers no observable
        // fields.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.nordalor.dsedu.module.video.widget.ReplayVideo) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The root in slot 0 is kept only here, cast as a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so that the first rebind request sees a fully built
        // binding.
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
            // The flag starts as all ones and is set to 1 by invalidateAll, so it reads as pending
            // until the first executeBindings call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, this is never reached for a tracked object, and it always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only rebind work is resetting the flag, which makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
