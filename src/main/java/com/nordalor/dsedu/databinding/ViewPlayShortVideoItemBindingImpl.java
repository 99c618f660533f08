/*
 * Fills the short-video item views from a ShortVideoItem, using a dirty-flag bitmask guarded by
 * synchronized(this). Setting the item or invalidating raises bits in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits, reads the item's fields, and
 * pushes them into the text views, the avatar image and the praise count. Bit 0x1 marks a new item
 * and bit 0x2 marks a full refresh, and only the full refresh also applies the elevation adapters.
 * The constructor ends with invalidateAll so that the first pass writes every view.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShortVideoItem;

public class ViewPlayShortVideoItemBindingImpl extends ViewPlayShortVideoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array; slots 8 to 18 are views that have
        // only ids, while slots 0 to 7 hold views that mapBindings finds through their binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 8);
        sViewsWithIds.put(R.id.view_bar_back, 9);
        sViewsWithIds.put(R.id.view_short_ll_left, 10);
        sViewsWithIds.put(R.id.view_cv_video_custom, 11);
        sViewsWithIds.put(R.id.view_ll_follow, 12);
        sViewsWithIds.put(R.id.view_tv_attention_state, 13);
        sViewsWithIds.put(R.id.view_short_ll_right, 14);
        sViewsWithIds.put(R.id.view_short_iv_like, 15);
        sViewsWithIds.put(R.id.view_short_iv_comment, 16);
        sViewsWithIds.put(R.id.view_bar_iv_share, 17);
        sViewsWithIds.put(R.id.view_short_tv_edit, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Private references to tagged views that executeBindings writes to; each index suffix matches
     * the view's slot in the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the root view tree and fills an array of 19 slots, indices 0 to 18, with
     * one entry per view listed by tag or id.
     */
    public ViewPlayShortVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the superclass constructor expects; the slot
     * numbers must match the layout, or a cast here throws ClassCastException.
     */
    private ViewPlayShortVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nordalor.dsedu.module.video.widget.JzvdStdTikTok) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The binding tags are cleared once the views are mapped, so the views keep no marker tag
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.viewShortTvComment.setTag(null);
        this.viewShortTvPraise.setTag(null);
        // Stores this binding as the root view's tag so that bind and the library's lookup can
        // find it later.
        setRootTag(root);
        // Sets the full-refresh bit so that the first executeBindings writes every view, including
        // the elevation calls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x2 already passes the 0x3 test in
                // executeBindings, so a pending 0x1 bit would add nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the initial all-ones value that
            // exists before the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable id to the typed setter; any other id is ignored and reported as
     * false. A value of the wrong type for id 34 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34 is the variable id of shortVideoItem
        if (34 == variableId) {
            setShortVideoItem((com.nordalor.dsedu.data.ShortVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShortVideoItem(@Nullable ShortVideoItem ShortVideoItem) {
        // The field is written outside the lock and only the flag update is synchronized;
        // executeBindings reads the field after taking its own locked snapshot.
        this.mShortVideoItem = ShortVideoItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that the bindable item changed, then
        // schedules the rebind instead of running it now.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Returns false because no observable field is tracked; the superclass was given a local field
     * count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: calling setShortVideoItem on a fresh binding leaves the flags at 0x3, so the item
     * fields are read, the texts and avatar are set, and the elevations are applied. A later
     * setShortVideoItem on its own gives 0x1, which rewrites the texts but skips the elevation
     * calls.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long praiseCount = 0;
        String title = null;
        String nickName = null;
        String headIcon = null;
        String customField = null;
        // The flags are copied and cleared under the lock, so a flag raised during the rest of
        // this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordalor.dsedu.data.ShortVideoItem shortVideoItem = mShortVideoItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default, so the text views receive null
                // and praiseCount stays 0.
                if (shortVideoItem != null) {
                    // read shortVideoItem.praiseCount
                    praiseCount = shortVideoItem.getPraiseCount();
                    // read shortVideoItem.title
                    title = shortVideoItem.getTitle();
                    // read shortVideoItem.nickName
                    nickName = shortVideoItem.getNickName();
                    // read shortVideoItem.headIcon
                    headIcon = shortVideoItem.getHeadIcon();
                    // read shortVideoItem.customField
                    customField = shortVideoItem.getCustomField();
                }
        }
        // The same 0x3 test repeats after the reads, so either a new item or a full refresh
        // rewrites all five views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, customField);
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView2, headIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, nickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, title);
            // The praise count goes through an app-level adapter instead of setText, so that
            // adapter decides how the number is shown.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindCommonAnalysis(this.viewShortTvPraise, praiseCount);
        }
        // Only the full-refresh bit reaches this block, so the constant elevation arguments are
        // not reapplied on every item change.
        if ((dirtyFlags & 0x2L) != 0) {

                com.nordalor.dsedu.module.base.BaseBindingAdapter.bindElevationChange(this.mboundView3, 1);
                com.nordalor.dsedu.module.base.BaseBindingAdapter.bindElevationChange(this.mboundView4, 1);
                com.nordalor.dsedu.module.base.BaseBindingAdapter.bindElevationChange(this.mboundView7, 1);
                com.nordalor.dsedu.module.base.BaseBindingAdapter.bindElevationChange(this.viewShortTvComment, 1);
                com.nordalor.dsedu.module.base.BaseBindingAdapter.bindElevationChange(this.viewShortTvPraise, 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shortVideoItem
        flag 1 (0x2L): null
    flag mapping end*/
}
