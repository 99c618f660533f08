/*
 * Binds the activity_article_browser layout, which has no binding expressions, so a binding pass
 * only clears the dirty flag. The public constructor maps the tree into seven slots: slots 1 to 6
 * are found by id through sViewsWithIds, and slot 0 is the root LinearLayout. The private
 * constructor casts the slots into the parent's fields, then schedules a pass that has nothing to
 * apply.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.CustomWebView;

public class ActivityArticleBrowserBindingImpl extends ActivityArticleBrowserBinding {

    /**
     * No included layouts are tracked, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six named views take slots 1 to 6; slot 0, the root, is found by its tag.
        sViewsWithIds.put(R.id.view_base_loading, 1);
        sViewsWithIds.put(R.id.view_progress, 2);
        sViewsWithIds.put(R.id.view_ll_article_share, 3);
        sViewsWithIds.put(R.id.view_tv_article_share, 4);
        sViewsWithIds.put(R.id.view_tv_article_copy, 5);
        sViewsWithIds.put(R.id.viewWebView, 6);
    }
    /**
     * The slot-0 root LinearLayout, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityArticleBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are the six id-mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityArticleBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so viewTvArticleCopy comes from slot 5
        // and viewTvArticleShare from slot 4.
        super(bindingComponent, root, 0
            , (NestedScrollView) bindings[1]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (CustomWebView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that later lookups on the same root return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so assigning it is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so every id is accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flags under the lock is the entire pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor's invalidateAll, which runs after this initializer, narrows the value to
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
