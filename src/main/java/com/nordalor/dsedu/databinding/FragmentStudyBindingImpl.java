/*
 * Maps the study layout's views to typed fields and tracks, with one dirty flag, whether a rebind
 * is pending. The constructor fills an 18-slot array through mapBindings from the id table, casts
 * each slot into the parent constructor, tags the root and schedules a first rebind. With no
 * variables or observed fields, executeBindings only clears the flag, so rebinding never changes a
 * view.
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
public class FragmentStudyBindingImpl extends FragmentStudyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is keyed to its slot in the bindings array; slot 0 is the root, so ids start at
        // 1 and the array holds 17 ids plus the root, 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_grow_up, 1);
        sViewsWithIds.put(R.id.tv_training_camp, 2);
        sViewsWithIds.put(R.id.tv_vip_program, 3);
        sViewsWithIds.put(R.id.tv_free_program, 4);
        sViewsWithIds.put(R.id.tv_counselor, 5);
        sViewsWithIds.put(R.id.tv_instructor_class, 6);
        sViewsWithIds.put(R.id.tv_lecturer_class, 7);
        sViewsWithIds.put(R.id.tv_action_center, 8);
        sViewsWithIds.put(R.id.tv_study_all, 9);
        sViewsWithIds.put(R.id.rv_recent_study, 10);
        sViewsWithIds.put(R.id.group_recent_empty, 11);
        sViewsWithIds.put(R.id.cl_recommend, 12);
        sViewsWithIds.put(R.id.tv_recommend_more, 13);
        sViewsWithIds.put(R.id.rv_recommend_program, 14);
        sViewsWithIds.put(R.id.cl_student_story, 15);
        sViewsWithIds.put(R.id.tv_story_more, 16);
        sViewsWithIds.put(R.id.rv_student_story, 17);
    }

    public FragmentStudyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 must exceed the highest slot, 17, or the last view has no place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentStudyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: tv_grow_up in slot 1 is the
        // eleventh view argument, and slot 0 is the SmartRefreshLayout root.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.refreshLayout.setTag(null);
        setRootTag(root);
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
            // Any nonzero value means pending: 0x1 after invalidateAll, all bits set before the
            // first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and nothing is stored.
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
            // Clearing the flag is the whole pass; hasPendingBindings then returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
