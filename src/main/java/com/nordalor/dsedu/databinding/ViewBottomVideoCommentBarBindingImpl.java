/*
 * Concrete binding for the video comment bar that keeps only the avatar in sync with userItem. It
 * finds seven views: five by id for the public fields, and the root and the avatar image by
 * binding tag. setUserItem stores the item, sets bit 0 and schedules a rebind. executeBindings
 * then loads the item's head icon into the circular image through
 * BaseBindingAdapter.imageUserFromUrl. The dirty bits are the shared state, read and written under
 * a lock on this binding.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes userItem into the views; the views with ids are left to the callers.
 */
public class ViewBottomVideoCommentBarBindingImpl extends ViewBottomVideoCommentBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id to its slot in the bindings array, 2 through 6; slots 0 and 1 are left for
        // the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_video_bar_title, 2);
        sViewsWithIds.put(R.id.view_bar_close, 3);
        sViewsWithIds.put(R.id.view_video_srfl, 4);
        sViewsWithIds.put(R.id.view_comment_rl_video, 5);
        sViewsWithIds.put(R.id.view_video_edit_comment, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CircleImageView mboundView1;

    public ViewBottomVideoCommentBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the avatar, and the five id views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewBottomVideoCommentBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter list: close is slot 3, the list is 5, the
        // title is 2, the edit field is 6 and the refresh layout is 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (SmartRefreshLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the tagged views have their tags cleared; the id views are found by id and are left
        // as they are.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone covers the 0x3 mask, so it forces the avatar update without flagging
                // userItem.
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
        // Any other id returns false and changes nothing; a value that is not a UserItem throws
        // ClassCastException.
        if (BR.userItem == variableId) {
            setUserItem((UserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserItem(@Nullable UserItem userItem) {
        this.mUserItem = userItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a setUserItem call made during binding
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserItem userItem = mUserItem;
        // 0x3 covers both bits, so either a new userItem or a full refresh reloads the avatar.
        if ((dirtyFlags & 0x3L) != 0) {
            String userItemHeadIcon = null;
            // A null item passes a null URL to imageUserFromUrl rather than skipping the call, so
            // that adapter decides what the avatar shows.
            if (userItem != null) {
                userItemHeadIcon = userItem.getHeadIcon();
            }
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView1, userItemHeadIcon);
        }
    }
    /**
     * The all-ones start value is replaced by 0x2 in the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userItem
        flag 1 (0x2L): null
    flag mapping end*/
}
