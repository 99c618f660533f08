/*
 * Binds the activity_archives_manager layout, which has no binding expressions. The constructor
 * resolves all views once, and a binding pass does nothing but clear the dirty flag. mapBindings
 * fills a twelve-slot array: slots 1 to 11 are found by id through sViewsWithIds, and slot 0 is
 * the root ConstraintLayout. invalidateAll and executeBindings share mDirtyFlags under the
 * instance lock.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.LoadingView;

import org.angmarch.views.NiceSpinner;

public class ActivityArchivesManagerBindingImpl extends ActivityArchivesManagerBinding {

    /**
     * No included layouts are tracked, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every named view is found by id, at slots 1 to 11. Slot 0, the root, is found through
        // its tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.viewBack, 2);
        sViewsWithIds.put(R.id.viewTitle, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
        sViewsWithIds.put(R.id.view_nice_spinner, 7);
        sViewsWithIds.put(R.id.tv_search, 8);
        sViewsWithIds.put(R.id.et_name, 9);
        sViewsWithIds.put(R.id.recylcerview, 10);
        sViewsWithIds.put(R.id.loadingview, 11);
    }
    /**
     * Root ConstraintLayout from slot 0; it is held only so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityArchivesManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are the eleven id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityArchivesManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not the slot order: etName comes from
        // slot 9, loadingview from slot 11, and viewTitle from slot 3.
        super(bindingComponent, root, 0
            , (EditText) bindings[9]
            , (LoadingView) bindings[11]
            , (RecyclerView) bindings[10]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (NiceSpinner) bindings[7]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later lookup on the same root finds this
        // instance.
        setRootTag(root);
        // A pass is still scheduled, but with no expressions its only effect is to clear the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a requested pass has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the local field count passed to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views take data, so clearing the flags, which makes hasPendingBindings false, is the
        // whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x1 in the constructor's invalidateAll, which runs after this initializer.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
