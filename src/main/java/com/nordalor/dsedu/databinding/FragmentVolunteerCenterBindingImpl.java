/*
 * Connects the volunteer-center layout to its binding fields. A static table gives each of the
 * twenty-one children with an id a slot from 1 to 21, mapBindings collects the views into a
 * 22-slot array, and the private constructor casts each slot into the parent constructor's
 * parameter order. The root is kept in a private field. As the layout has no variables or
 * observables, the dirty-flag cycle only sets and clears one bit.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class FragmentVolunteerCenterBindingImpl extends FragmentVolunteerCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout from the title bar down to rv_rank, while the parent
        // constructor takes the views alphabetically. The casts below translate between the two
        // orders.
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.viewTitle, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.riv_header_icon, 5);
        sViewsWithIds.put(R.id.tv_nick_name, 6);
        sViewsWithIds.put(R.id.tv_level_name, 7);
        sViewsWithIds.put(R.id.tv_vip_level, 8);
        sViewsWithIds.put(R.id.pb_progress, 9);
        sViewsWithIds.put(R.id.tv_progress, 10);
        sViewsWithIds.put(R.id.tv_level_up_text, 11);
        sViewsWithIds.put(R.id.iv_help, 12);
        sViewsWithIds.put(R.id.tv_will_service, 13);
        sViewsWithIds.put(R.id.rv_will_service, 14);
        sViewsWithIds.put(R.id.tv_apply_activity_text, 15);
        sViewsWithIds.put(R.id.rll_apply_activity, 16);
        sViewsWithIds.put(R.id.tabs, 17);
        sViewsWithIds.put(R.id.rv_apply_activity, 18);
        sViewsWithIds.put(R.id.rtv_empty, 19);
        sViewsWithIds.put(R.id.tv_rank_text, 20);
        sViewsWithIds.put(R.id.rv_rank, 21);
    }
    /**
     * The root from slot 0. It is held only so its tag can be cleared, because it has no public
     * field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVolunteerCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus the 21 ids in sViewsWithIds. Adding a view with an id means raising
        // this number, adding a table entry and adding a constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentVolunteerCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.iv_help maps to slot 12, so bindings[12] goes first as ivHelp;
        // R.id.rl_title_bar maps to slot 1 and goes fifth as rlTitleBar. Each cast must match both
        // the view class in the layout and the parameter position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[9]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (com.ruffian.library.widget.RImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ruffian.library.widget.RLinearLayout) bindings[16]
            , (com.ruffian.library.widget.RTextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (com.ruffian.library.widget.RTextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the lookup tag from the root so app code can use that tag.
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later bind on the same view returns it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because there are no variables whose changes need
                // separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Ignores both arguments and reports true for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered (the constructor passed a
        // count of 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No binding expressions exist, so resetting the flags to 0 is all this pass does.
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs before the constructor body, so the value is always replaced by
     * invalidateAll during construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
