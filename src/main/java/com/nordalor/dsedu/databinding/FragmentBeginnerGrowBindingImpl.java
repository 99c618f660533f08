/*
 * Fills the base binding's seven view fields from a NestedScrollView root. A static id table
 * assigns slots, mapBindings collects the matching views into an array, and the private
 * constructor casts them into the base. A single dirty flag, guarded by the instance lock, links
 * invalidateAll, hasPendingBindings and executeBindings; binding does no more than clear it.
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
public class FragmentBeginnerGrowBindingImpl extends FragmentBeginnerGrowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 7 and slot 0 is kept for the root, which is why mapBindings is given
        // a size of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bannerview, 1);
        sViewsWithIds.put(R.id.cl_camp, 2);
        sViewsWithIds.put(R.id.tv_camp_more, 3);
        sViewsWithIds.put(R.id.rv_training_camp, 4);
        sViewsWithIds.put(R.id.cl_activity, 5);
        sViewsWithIds.put(R.id.tv_activity_center_more, 6);
        sViewsWithIds.put(R.id.rv_active_center, 7);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentBeginnerGrowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views must be collected before the base constructor runs, since its fields are final.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBeginnerGrowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base's alphabetical parameters: clActivity reads slot 5
        // before clCamp reads slot 2, and rvActiveCenter reads slot 7.
        super(bindingComponent, root, 0
            , (com.nordalor.dsedu.view.BannerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's layout tag is cleared, then setRootTag records this binding on it so a later
        // bind on the same view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 flags a pending rebind; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while the flag is nonzero, for example from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id, stores nothing, and returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there is nothing observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this bind does; the views keep whatever state callers gave
            // them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
