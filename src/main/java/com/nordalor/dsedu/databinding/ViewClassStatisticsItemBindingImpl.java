/*
 * Maps the statistics row's views and runs its rebind cycle. Six views come from the id table in
 * slots 2 to 7, and the head image in slot 1 is found by its binding tag. Bit 0x2 is set by
 * invalidateAll and is the only bit that executeBindings tests. When it is set, the head image
 * goes through the image adapter. The item given to setStatisticsItem is stored for the getter.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.StatisticsItem;

public class ViewClassStatisticsItemBindingImpl extends ViewClassStatisticsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here decides which cast in the private constructor receives which view;
        // for example, slot 6 becomes the clock text.
        sViewsWithIds.put(R.id.view_tv_item_ranking, 2);
        sViewsWithIds.put(R.id.view_iv_item_ranking, 3);
        sViewsWithIds.put(R.id.view_tv_item_name, 4);
        sViewsWithIds.put(R.id.view_tv_item_state, 5);
        sViewsWithIds.put(R.id.view_tv_item_clock, 6);
        sViewsWithIds.put(R.id.view_tv_item_credit, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewClassStatisticsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the tagged head image, and the six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewClassStatisticsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots arrive out of numeric order because they must match the parent's parameter order.
        // For example, slot 3, the ranking image, comes before slot 6, the clock.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The head image is the only tagged view besides the root, so its mapping tag is cleared
        // through the parent's public field.
        this.viewIvItemHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the bit executeBindings checks, so this call schedules a pass that
                // writes the head image.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Accepts only variable id 35. Any other id returns false.
        if (35 == variableId) {
            setStatisticsItem((StatisticsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatisticsItem(@Nullable StatisticsItem StatisticsItem) {
        this.mStatisticsItem = StatisticsItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so flags raised during the pass lead to
            // another pass.
            mDirtyFlags = 0;
        }
        // Only bit 0x2 is tested, so a pass run when that bit is clear writes nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            // The image adapter receives a null URL on every pass that reaches this line.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvItemHead, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
