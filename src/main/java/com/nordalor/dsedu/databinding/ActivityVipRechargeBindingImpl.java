/*
 * Keeps the VIP recharge screen's views in step with a UserItem and a question count. Each setter
 * stores its value, sets a dirty bit and asks for a rebind. executeBindings then takes and clears
 * the bits under the object lock and refreshes only the views tied to the dirty value. Bit 0x1
 * marks the user, 0x2 the count and 0x4 a full refresh, so the masks 0x5 and 0x6 let a full
 * refresh redraw both groups. The constructor maps the inflated tree into a fixed array of views,
 * hands them to the base class and schedules the first full pass.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;

public class ActivityVipRechargeBindingImpl extends ActivityVipRechargeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Views that carry an id but no expression are placed by id
        // into slots 7 to 14. Slots 0 to 6 hold the root and the views that take expressions,
        // which mapBindings finds through their layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_vip_content, 7);
        sViewsWithIds.put(R.id.view_NestedScroll, 8);
        sViewsWithIds.put(R.id.view_vip_tv_time_state, 9);
        sViewsWithIds.put(R.id.view_ll_vip_answer, 10);
        sViewsWithIds.put(R.id.view_vip_set_meal, 11);
        sViewsWithIds.put(R.id.view_iv_vip_quyi, 12);
        sViewsWithIds.put(R.id.view_vip_recharge, 13);
        sViewsWithIds.put(R.id.viewWebView, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Avatar view, filled from userItem.headIcon through BaseBindingAdapter.imageUserFromUrl.
     */
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    /**
     * Shows userItem.nickName.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shows one of two fixed messages, chosen by whether the question count is above zero.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityVipRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root, six tagged views and the eight views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order, not slot order. Slot 6 becomes
     * viewBtnGoPayOne, slot 5 viewBtnGoPayTwo and slot 3 viewVipTvQuestion. The 0 passed on means
     * no observable fields are watched, which is why onFieldChange has nothing to handle.
     */
    private ActivityVipRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (com.nordalor.dsedu.view.CategoryGridView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.nordalor.dsedu.view.CustomWebView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, once the view has been captured
        // in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.viewBtnGoPayOne.setTag(null);
        this.viewBtnGoPayTwo.setTag(null);
        this.viewVipTvQuestion.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules a first full pass before any value is set. With a null user and a null count,
        // both buttons show vip_open_now, the question line is GONE and mboundView4 shows
        // vip_listening_selected_courses.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x4 falls inside both masks that
                // executeBindings checks, 0x5 and 0x6, so both view groups redraw.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it at once, so several setter calls made
        // before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed; this includes the all-ones starting value of
            // the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 37 routes to setUserItem and id 26 to setQuestionCount; any other id leaves nothing
        // stored and returns false.
        if (37 == variableId) {
            setUserItem((com.nordalor.dsedu.data.UserItem) variable);
        }
        else if (26 == variableId) {
            setQuestionCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserItem(@Nullable com.nordalor.dsedu.data.UserItem UserItem) {
        this.mUserItem = UserItem;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take the flags, so a set that
            // races a pass is either seen by that pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that the user changed; the
        // rebind itself is only scheduled on the next line.
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setQuestionCount(@Nullable java.lang.Integer QuestionCount) {
        this.mQuestionCount = QuestionCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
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
            // Takes the flags and clears them in one locked step. A setter that runs during the
            // pass sets its bit again and requests a fresh rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordalor.dsedu.data.UserItem userItem = mUserItem;
        java.lang.Integer questionCount = mQuestionCount;
        boolean userItemVipTypeInt0 = false;
        java.lang.String userItemVipTypeVipOpenNowViewBtnGoPayTwoAndroidStringVipOpenNowEtc1 = null;
        int userItemVipType = 0;
        java.lang.String userItemVipTypeVipOpenNowViewBtnGoPayOneAndroidStringVipOpenNowEtcViewBtnGoPayOneAndroidStringVipOpenNowViewBtnGoPayOneAndroidStringVipRenewNow = null;
        java.lang.String androidStringVipRemainingQuestContQuestionCount = null;
        boolean questionCountInt0 = false;
        java.lang.String androidStringVipQuestServerMessageMboundView4AndroidStringVipListeningSelectedCoursesAndroidStringVipQuestServerMessageMboundView4AndroidStringVipListeningSelectedCourses = null;
        java.lang.String userItemNickName = null;
        int userItemVipTypeViewVipTvQuestionAndroidVisibleViewVipTvQuestionAndroidVisibleViewVipTvQuestionAndroidGone = 0;
        java.lang.String userItemHeadIcon = null;

        // Runs for a new user or a full refresh. The vipType test picks the button labels: a
        // vipType of 2 gives vip_renew_now on both pay buttons, and 0 or below gives vip_open_now.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user, vipType stays 0 and headIcon and nickName stay null. The
                // buttons then read vip_open_now, and null goes to the avatar and name views.
                if (userItem != null) {
                    // read userItem.vipType
                    userItemVipType = userItem.getVipType();
                    // read userItem.headIcon
                    userItemHeadIcon = userItem.getHeadIcon();
                    // read userItem.nickName
                    userItemNickName = userItem.getNickName();
                }


                // read userItem.vipType > 0
                userItemVipTypeInt0 = (userItemVipType) > (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(userItemVipTypeInt0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read userItem.vipType > 0 ? @string/vip_renew_now : @string/vip_open_now
                userItemVipTypeVipOpenNowViewBtnGoPayOneAndroidStringVipOpenNowEtcViewBtnGoPayOneAndroidStringVipOpenNowViewBtnGoPayOneAndroidStringVipRenewNow = ((userItemVipTypeInt0) ? (viewBtnGoPayOne.getResources().getString(R.string.vip_renew_now)) : (viewBtnGoPayOne.getResources().getString(R.string.vip_open_now)));
                // read userItem.vipType > 0 ? @string/vip_renew_now : @string/vip_open_now
                userItemVipTypeVipOpenNowViewBtnGoPayTwoAndroidStringVipOpenNowEtc1 = ((userItemVipTypeInt0) ? (viewBtnGoPayTwo.getResources().getString(R.string.vip_renew_now)) : (viewBtnGoPayTwo.getResources().getString(R.string.vip_open_now)));
        }
        // Runs for a new count or a full refresh. The count is the format argument of
        // vip_remaining_quest_cont, and safeUnbox turns null into 0. A count of 3 shows the
        // question line and vip_quest_server_message; 0, a negative value or null hides it with
        // GONE and shows vip_listening_selected_courses.
        if ((dirtyFlags & 0x6L) != 0) {



                // read @string/vip_remaining_quest_cont
                androidStringVipRemainingQuestContQuestionCount = viewVipTvQuestion.getResources().getString(R.string.vip_remaining_quest_cont, questionCount);


                // read questionCount > 0
                questionCountInt0 = (ViewDataBinding.safeUnbox(questionCount)) > (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(questionCountInt0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read questionCount > 0 ? View.VISIBLE : View.GONE
                userItemVipTypeViewVipTvQuestionAndroidVisibleViewVipTvQuestionAndroidVisibleViewVipTvQuestionAndroidGone = ((questionCountInt0) ? (viewVipTvQuestion.VISIBLE) : (viewVipTvQuestion.GONE));
                // read questionCount > 0 ? @string/vip_quest_server_message : @string/vip_listening_selected_courses
                androidStringVipQuestServerMessageMboundView4AndroidStringVipListeningSelectedCoursesAndroidStringVipQuestServerMessageMboundView4AndroidStringVipListeningSelectedCourses = ((questionCountInt0) ? (mboundView4.getResources().getString(R.string.vip_quest_server_message)) : (mboundView4.getResources().getString(R.string.vip_listening_selected_courses)));
        }
        // Writes the user-driven values computed above. All four come from the same snapshot of
        // mUserItem, so the avatar, name and labels stay consistent.
        if ((dirtyFlags & 0x5L) != 0) {

            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.mboundView1, userItemHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userItemNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBtnGoPayOne, userItemVipTypeVipOpenNowViewBtnGoPayOneAndroidStringVipOpenNowEtcViewBtnGoPayOneAndroidStringVipOpenNowViewBtnGoPayOneAndroidStringVipRenewNow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBtnGoPayTwo, userItemVipTypeVipOpenNowViewBtnGoPayTwoAndroidStringVipOpenNowEtc1);
        }
        // Count-driven writes. The visibility of viewVipTvQuestion and the mboundView4 message
        // both come from the one count > 0 test, so the two always agree.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, androidStringVipQuestServerMessageMboundView4AndroidStringVipListeningSelectedCoursesAndroidStringVipQuestServerMessageMboundView4AndroidStringVipListeningSelectedCourses);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewVipTvQuestion, androidStringVipRemainingQuestContQuestionCount);
            this.viewVipTvQuestion.setVisibility(userItemVipTypeViewVipTvQuestionAndroidVisibleViewVipTvQuestionAndroidVisibleViewVipTvQuestionAndroidGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userItem
        flag 1 (0x2L): questionCount
        flag 2 (0x4L): null
        flags 3, 4, 7, 8 (0x8L, 0x10L, 0x80L, 0x100L): questionCount > 0 branches
        flags 5, 6, 9, 10 (0x20L, 0x40L, 0x200L, 0x400L): userItem.vipType > 0 branches
    flag mapping end*/
}
