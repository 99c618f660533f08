/*
 * Concrete binding for the class-details row. It locates the views by id or by layout tag, then
 * keeps two dirty bits. On each scheduled pass it copies the student name into viewTvItemName and
 * passes the head-icon string to BaseBindingAdapter.imageUserFromUrl for viewIvItemHead. The
 * constructor ends with invalidateAll, so the first pass is queued as soon as the binding exists.
 * setClassDetailsItem and invalidateAll set bits and call requestRebind, and executeBindings
 * consumes those bits. The other eleven views are only exposed as fields for callers to fill.
 */
package com.nordalor.dsedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;

public class ViewSchoolClassDetailsListItemBindingImpl extends ViewSchoolClassDetailsListItemBinding {

    /**
     * This layout has no included layouts, so mapBindings has nothing to merge from sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are absent here
        // because those views are found by their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_tv_item_ranking, 3);
        sViewsWithIds.put(R.id.view_iv_item_ranking, 4);
        sViewsWithIds.put(R.id.view_iv_school_identity, 5);
        sViewsWithIds.put(R.id.view_tv_class_status, 6);
        sViewsWithIds.put(R.id.view_tv_class_group, 7);
        sViewsWithIds.put(R.id.view_tv_item_identity, 8);
        sViewsWithIds.put(R.id.view_tv_item_remarkNum, 9);
        sViewsWithIds.put(R.id.view_tv_item_clock, 10);
        sViewsWithIds.put(R.id.view_tv_item_credit, 11);
        sViewsWithIds.put(R.id.view_tv_item_state, 12);
        sViewsWithIds.put(R.id.view_circle_view, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewSchoolClassDetailsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size. Slot 0 is the root LinearLayout, slots 1 and 2 are the avatar and
        // name views that carry expressions, and slots 3 to 13 are the id-only views from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewSchoolClassDetailsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local field is observed, so no listener is attached to the item.
        // Arguments follow the base constructor's order, not slot order: for example,
        // viewTvClassGroup gets slot 7 and viewTvClassStatus gets slot 6.
        super(bindingComponent, root, 0
            , (com.nordalor.dsedu.view.CircleProgressView) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tags are cleared once the references are held, which leaves the views' tags
        // free for other use.
        this.mboundView0.setTag(null);
        this.viewIvItemHead.setTag(null);
        this.viewTvItemName.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view finds it.
        setRootTag(root);
        // Queues the first pass, so a freshly inflated row is bound with whatever item is set by
        // then, or with null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because 0x2 alone already forces every
                // expression to rebind.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setters
        // called in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call until executeBindings clears the flags, for
            // example between setClassDetailsItem and the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id this binding uses for its item variable, and notifyPropertyChanged reports
        // the same id. Any other id returns false, telling generic callers the variable is not in
        // this layout. A value of the wrong type throws ClassCastException at the cast.
        if (11 == variableId) {
            setClassDetailsItem((com.nordalor.dsedu.data.ClassDetailsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClassDetailsItem(@Nullable com.nordalor.dsedu.data.ClassDetailsItem ClassDetailsItem) {
        this.mClassDetailsItem = ClassDetailsItem;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. With a pending 0x2 the flags become 0x3, and
            // either bit alone triggers the update.
            mDirtyFlags |= 0x1L;
        }
        // Lets registered property callbacks know that the item reference changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits made inside the current item do not appear
        // until the item is set again or invalidateAll is called.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock. A setter that runs during this pass then
            // marks fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String classDetailsItemStudentName = null;
        com.nordalor.dsedu.data.ClassDetailsItem classDetailsItem = mClassDetailsItem;
        java.lang.String classDetailsItemHeadIcon = null;

        // 0x3 covers both bits. For example, after the constructor and one setClassDetailsItem the
        // flags are 0x3, and both views are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, and null is what the two adapters
                // receive.
                if (classDetailsItem != null) {
                    // read classDetailsItem.studentName
                    classDetailsItemStudentName = classDetailsItem.getStudentName();
                    // read classDetailsItem.headIcon
                    classDetailsItemHeadIcon = classDetailsItem.getHeadIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written together whenever either bit is set, because the two
            // properties are not tracked separately.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewIvItemHead, classDetailsItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvItemName, classDetailsItemStudentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): classDetailsItem
        flag 1 (0x2L): null
    flag mapping end*/
}
