/*
 * Binds one short-video comment row from a CommentItem. The setter records dirty bit 0x1 and
 * schedules a rebind. executeBindings then puts the avatar URL into the image at slot 1 and the
 * nickname into the text at slot 2, and drives the praise text at slot 3 from praiseCount. That
 * text is shown when the count is above zero and made invisible, keeping its space, otherwise.
 * mDirtyFlags, guarded by the object lock, is the only state shared between the setter and the
 * binding pass. The four views in sViewsWithIds are located but not written.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ViewShortVideoCommentListItemBindingImpl extends ViewShortVideoCommentListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions get fixed slots 4 to 7. Slots 0 to 3 are the root
        // layout, avatar, nickname and praise text, and each of those except the root is written
        // in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_comment_tv_content, 4);
        sViewsWithIds.put(R.id.view_ll_comment_praise, 5);
        sViewsWithIds.put(R.id.view_comment_iv_praise, 6);
        sViewsWithIds.put(R.id.view_video_reply, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewShortVideoCommentListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array of 8 covers slots 0 through 7, which the casts in the private constructor
        // index into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewShortVideoCommentListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: praise icon (6), content text (4), praise
        // container (5) and reply grid (7).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.nordalor.dsedu.view.CategoryGridView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once its binding marker has been consumed.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first pass runs with no item, so the avatar URL and nickname are null and the praise
        // text is invisible with a count of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces every expression in executeBindings to be recomputed.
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
        // Id 13 is the one this binding also reports in notifyPropertyChanged. A value that is not
        // a CommentItem fails the cast with ClassCastException.
        if (13 == variableId) {
            setCommentItem((com.nordalor.dsedu.data.CommentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommentItem(@Nullable com.nordalor.dsedu.data.CommentItem ModuleCommentItem) {
        // The item is stored before the dirty bit is set, so the pass that consumes the bit sees
        // it.
        this.mCommentItem = ModuleCommentItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // Binding is scheduled rather than run here, so several setter calls before the next frame
        // lead to one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means a setter running during this pass
            // leaves its bit for a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordalor.dsedu.data.CommentItem moduleCommentItem = mCommentItem;
        // Null-item defaults: null nickname and avatar URL, a praise test of false and a count of
        // 0.
        int viewTvCommentPraiseAndroidViewVISIBLEInt0ViewTvCommentPraiseAndroidViewINVISIBLEInt4 = 0;
        java.lang.String mModuleCommentItemNickName = null;
        java.lang.String mModuleCommentItemHeadIcon = null;
        boolean mModuleCommentItemPraiseCount0 = false;
        int mModuleCommentItemPraiseCount1 = 0;

        // Values are recomputed only when the item changed (0x1) or everything was invalidated
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is called once per pass. With a null item the defaults stay, which
                // makes the praise text invisible.
                if (moduleCommentItem != null) {
                    // read ModuleCommentItem.nickName
                    java.lang.String mModuleCommentItemNickName_1 = moduleCommentItem.getNickName();
                    // read ModuleCommentItem.headIcon
                    java.lang.String mModuleCommentItemHeadIcon_1 = moduleCommentItem.getHeadIcon();
                    // read ModuleCommentItem.praiseCount
                    int mModuleCommentItemPraiseCount = moduleCommentItem.getPraiseCount();


                    // read ModuleCommentItem.praiseCount > 0
                    mModuleCommentItemPraiseCount0 = mModuleCommentItemPraiseCount > 0;
                    // read ModuleCommentItem.nickName
                    mModuleCommentItemNickName = mModuleCommentItemNickName_1;
                    // read ModuleCommentItem.headIcon
                    mModuleCommentItemHeadIcon = mModuleCommentItemHeadIcon_1;
                    // read ModuleCommentItem.praiseCount
                    mModuleCommentItemPraiseCount1 = mModuleCommentItemPraiseCount;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(mModuleCommentItemPraiseCount0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ModuleCommentItem.praiseCount > 0 ? View.VISIBLE : View.INVISIBLE
                viewTvCommentPraiseAndroidViewVISIBLEInt0ViewTvCommentPraiseAndroidViewINVISIBLEInt4 = ((mModuleCommentItemPraiseCount0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // The same 0x3 test limits view writes to the passes that recomputed the values.
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar URL is handed to BaseBindingAdapter.imageUserFromUrl together with the
            // image view, possibly as null.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView1, mModuleCommentItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mModuleCommentItemNickName);
            // A praiseCount of 3 makes the text VISIBLE. A count of 0 or below makes it INVISIBLE,
            // which still takes up layout space.
            this.mboundView3.setVisibility(viewTvCommentPraiseAndroidViewVISIBLEInt0ViewTvCommentPraiseAndroidViewINVISIBLEInt4);
            // Visibility is set first, and bindCommonAnalysis then gets the raw count for the same
            // view even when that view is invisible.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.bindCommonAnalysis(this.mboundView3, mModuleCommentItemPraiseCount1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentItem
        flag 1 (0x2L): null
        flag 2 (0x4L): commentItem.praiseCount > 0 is false
        flag 3 (0x8L): commentItem.praiseCount > 0 is true
    flag mapping end*/
}
