/*
 * Concrete binding for the course-play layout. A static table assigns 32 view ids to slots 1 to
 * 32, and mapBindings walks the inflated tree into a 33-slot array with the root at slot 0. The
 * constructor passes the slots, cast to their widget types, to the base class. The layout has no
 * variables, includes or observable fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentCoursePlayBindingImpl extends FragmentCoursePlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number is the index into the bindings array read in the constructor. For
        // example, R.id.iv_next maps to 16, and bindings[16] becomes ivNext. Changing a number
        // here without changing the matching cast swaps views or fails the cast.
        sViewsWithIds.put(R.id.view_play_toolbar, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.view_cb_content, 3);
        sViewsWithIds.put(R.id.view_course_app_bar, 4);
        sViewsWithIds.put(R.id.view_ll_video, 5);
        sViewsWithIds.put(R.id.view_video, 6);
        sViewsWithIds.put(R.id.view_tv_play_title2, 7);
        sViewsWithIds.put(R.id.view_ll_audio, 8);
        sViewsWithIds.put(R.id.view_iv_paly_cover, 9);
        sViewsWithIds.put(R.id.view_tv_play_title, 10);
        sViewsWithIds.put(R.id.view_fall_back, 11);
        sViewsWithIds.put(R.id.sb_progress, 12);
        sViewsWithIds.put(R.id.view_go_ahead, 13);
        sViewsWithIds.put(R.id.iv_prev, 14);
        sViewsWithIds.put(R.id.iv_play, 15);
        sViewsWithIds.put(R.id.iv_next, 16);
        sViewsWithIds.put(R.id.iv_play_list, 17);
        sViewsWithIds.put(R.id.view_rl_ding_shi, 18);
        sViewsWithIds.put(R.id.view_chick_time, 19);
        sViewsWithIds.put(R.id.view_chick_speed, 20);
        sViewsWithIds.put(R.id.view_ll_now_comment, 21);
        sViewsWithIds.put(R.id.view_camp_rl_share, 22);
        sViewsWithIds.put(R.id.viewShare, 23);
        sViewsWithIds.put(R.id.view_rl_test, 24);
        sViewsWithIds.put(R.id.view_ll_test, 25);
        sViewsWithIds.put(R.id.view_btn_camp_submit, 26);
        sViewsWithIds.put(R.id.view_ic_camp_book_cover, 27);
        sViewsWithIds.put(R.id.view_tv_camp_title, 28);
        sViewsWithIds.put(R.id.view_tv_camp_summary, 29);
        sViewsWithIds.put(R.id.view_tv_camp_listen, 30);
        sViewsWithIds.put(R.id.view_play_tabs, 31);
        sViewsWithIds.put(R.id.view_play_pager, 32);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentCoursePlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 covers slot 0 for the root plus the 32 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentCoursePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each cast
        // picks the slot whose id matches that parameter. The 0 is the count of observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (com.nordalor.dsedu.standard.widget.CustomSeekBar) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.Button) bindings[26]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[5]
            , (com.nordalor.dsedu.view.NotScrollViewPager) bindings[32]
            , (com.google.android.material.tabs.TabLayout) bindings[31]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.nordalor.dsedu.module.video.widget.InstructorVideo) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout tag left by inflation before setRootTag
        // stores this binding on root.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and requests a rebind, replacing the all-ones value that
        // mDirtyFlags starts with.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is defined, so 0x1 is the complete dirty set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still owed; executeBindings resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set and the value is dropped, because this binding has
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps the reset consistent with
            // concurrent invalidation; no view values are set afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
