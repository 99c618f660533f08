/*
 * Binds one select-period list row from a SelectPeriodItem. setSelectPeriodItem, or setVariable
 * with id 33, stores the item, sets dirty bit 0x1 and schedules a rebind. executeBindings then
 * writes two things: the item's project name into viewTvClassName, and its campNum, formatted with
 * school_period_count, into the TextView at slot 1. mDirtyFlags is the only state shared between
 * the setters and the binding pass, and it is read and cleared under the object lock. The two
 * views listed in sViewsWithIds are located for the superclass and never written here.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewSelectPeriodListItemBindingImpl extends ViewSelectPeriodListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression get fixed slots in the bindings array: view_to_details
        // goes to 3 and view_tv_class_time to 4. Slots 0 to 2 are the root card, the count text
        // and the class-name text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_to_details, 3);
        sViewsWithIds.put(R.id.view_tv_class_time, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewSelectPeriodListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 5 slots, which must reach
        // slot 4 for the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewSelectPeriodListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots 3, 2 and 4 in its own parameter order. The 0 means no
        // observable field of the item is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing a tag removes the marker that mapBindings used to find the view, once that
        // marker has been consumed.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.viewTvClassName.setTag(null);
        // Storing this binding on the root lets a later bind on the same view return this
        // instance.
        setRootTag(root);
        // The first pass runs with no item set, so the count text is built from 0 and the class
        // name is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation, and the 0x3 test in executeBindings
                // accepts it just like a changed item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by a setter after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33, the same id reported by notifyPropertyChanged, is accepted. Any other id
        // changes nothing and returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (33 == variableId) {
            setSelectPeriodItem((com.nordalor.dsedu.data.SelectPeriodItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectPeriodItem(@Nullable com.nordalor.dsedu.data.SelectPeriodItem ModuleSelectPeriodItem) {
        // The field is written before the bit is set, so the pass that consumes the bit reads this
        // item.
        this.mSelectPeriodItem = ModuleSelectPeriodItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 33 are told first. requestRebind then schedules executeBindings
        // instead of binding at once.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs during the
            // rest of this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordalor.dsedu.data.SelectPeriodItem moduleSelectPeriodItem = mSelectPeriodItem;
        // Null-item defaults: null count text, null class name and a campNum of 0.
        java.lang.String viewTvNameJavaLangStringMSelectPeriodItemCampNumViewTvNameAndroidStringSchoolPeriodCountInt0 = null;
        java.lang.String msSelectchinaMainSelectflPhaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName = null;
        int msSelectchinaMainSelectflPhaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName_1 = 0;
        // The views are rewritten only when the item changed (0x1) or everything was invalidated
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both getters are skipped. With an item whose campNum is 6, the
                // integer 6 becomes the single format argument of school_period_count.
                if (moduleSelectPeriodItem != null) {
                    // read ModuleSelectPeriodItem.campNum
                    msSelectchinaMainSelectflPhaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName_1 = moduleSelectPeriodItem.getCampNum();
                    // read ModuleSelectPeriodItem.projectName
                    java.lang.String phaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName = moduleSelectPeriodItem.getProjectName();


                    // read ModuleSelectPeriodItem.projectName
                    msSelectchinaMainSelectflPhaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName = phaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName;
                }

                // format ModuleSelectPeriodItem.campNum (0 without an item) with school_period_count
                viewTvNameJavaLangStringMSelectPeriodItemCampNumViewTvNameAndroidStringSchoolPeriodCountInt0 = mboundView1.getResources().getString(R.string.school_period_count, msSelectchinaMainSelectflPhaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName_1);


            // Read formatted ModuleSelectPeriodItem.campNum
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewTvNameJavaLangStringMSelectPeriodItemCampNumViewTvNameAndroidStringSchoolPeriodCountInt0);
            // Read ModuleSelectPeriodItem.projectName
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewTvClassName, msSelectchinaMainSelectflPhaseViewTvClassNameAndroidStringSchoolClassNameMSelectPeriodItemProjectName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectPeriodItem
        flag 1 (0x2L): null
    flag mapping end*/
}
