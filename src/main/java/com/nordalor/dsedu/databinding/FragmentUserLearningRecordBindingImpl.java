/*
 * Writes a CampScoreBean's head icon, nickname, total score and four numeric counts into the
 * learning record layout. mapBindings fills an 18-slot array: slot 0 is the top LinearLayout,
 * slots 1–7 are the views with expressions, and slots 8–17 are views with ids from sViewsWithIds.
 * Setting the bean marks 0x1, and invalidateAll replaces the flags with 0x2. executeBindings
 * snapshots and clears the flags under the lock and rewrites all seven bound views when either bit
 * is set.
 */
package com.nordalor.dsedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampScoreBean;

public class FragmentUserLearningRecordBindingImpl extends FragmentUserLearningRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with ids and no expression are listed. Views with expressions get slots 1–7
        // from the layout's own binding markers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_integral_more, 8);
        sViewsWithIds.put(R.id.view_cd_jump_progress, 9);
        sViewsWithIds.put(R.id.view_ll_title, 10);
        sViewsWithIds.put(R.id.view_ll_bi_content1, 11);
        sViewsWithIds.put(R.id.view_list_divider, 12);
        sViewsWithIds.put(R.id.view_ll_bi_content2, 13);
        sViewsWithIds.put(R.id.view_ll_title2, 14);
        sViewsWithIds.put(R.id.view_ll_xun_content1, 15);
        sViewsWithIds.put(R.id.view_list_divider2, 16);
        sViewsWithIds.put(R.id.view_ll_xun_content2, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUserLearningRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentUserLearningRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot numbering above. A mismatch would assign a view of
        // the wrong type and fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the marker tags that mapBindings used to find each expression view, once the
        // references are stored.
        this.viewBiCount1.setTag(null);
        this.viewBiCount2.setTag(null);
        this.viewUserCredit.setTag(null);
        this.viewUserIcon.setTag(null);
        this.viewUserNickName.setTag(null);
        this.viewXunCount1.setTag(null);
        this.viewXunCount2.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled pass finds all views in
        // place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, not merges, the pending bits. Either 0x1 or 0x2 is enough for
                // executeBindings to rewrite everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction (flags 0x2) until the first pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the only variable id accepted here. Other ids leave the binding unchanged and
        // return false.
        if (10 == variableId) {
            setCampScoreBean((CampScoreBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCampScoreBean(@Nullable CampScoreBean CampScoreBean) {
        this.mCampScoreBean = CampScoreBean;
        synchronized(this) {
            // ORs so that a pending full invalidation (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 10, then schedules executeBindings for the next pass.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has no observable fields, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock the setter also takes, so bits set by a concurrent
            // setter carry over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String campScoreBeanBiXiuListenJavaLangString = null;
        double campScoreBeanBiXiuListen = 0;
        double campScoreBeanXuanXiuParctice = 0;
        double campScoreBeanXuanXiuListen = 0;
        double campScoreBeanBiXiuParctice = 0;
        double campScoreBeanTotalScore = 0;
        java.lang.String campScoreBeanXuanXiuParcticeJavaLangString = null;
        java.lang.String campScoreBeanXuanXiuListenJavaLangString = null;
        android.content.res.Resources viewUserCreditAndroidResourcesMyCreditCountMessageCampScoreBeanTotalScore = null;
        java.lang.String viewUserCreditAndroidStringMyCreditCountMessageCampScoreBeanTotalScore = null;
        java.lang.String campScoreBeanNickName = null;
        java.lang.String campScoreBeanHeadIcon = null;
        java.lang.String campScoreBeanBiXiuParcticeJavaLangString = null;
        com.nordalor.dsedu.data.CampScoreBean campScoreBean = mCampScoreBean;

        // Runs on a bean change or full invalidation. A null bean leaves every double at 0, so the
        // four counts show 0.0, the nickname is cleared and the icon adapter receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                // The four counts go through String.valueOf(double), so 12.5 shows as 12.5 and a
                // whole 3 shows as 3.0. The total score is instead passed as the single format
                // argument of my_credit_count_message.
                if (campScoreBean != null) {
                    // read campScoreBean.biXiuListen
                    campScoreBeanBiXiuListen = campScoreBean.getBiXiuListen();
                    // read campScoreBean.xuanXiuParctice
                    campScoreBeanXuanXiuParctice = campScoreBean.getXuanXiuParctice();
                    // read campScoreBean.xuanXiuListen
                    campScoreBeanXuanXiuListen = campScoreBean.getXuanXiuListen();
                    // read campScoreBean.biXiuParctice
                    campScoreBeanBiXiuParctice = campScoreBean.getBiXiuParctice();
                    // read campScoreBean.totalScore
                    campScoreBeanTotalScore = campScoreBean.getTotalScore();
                    // read campScoreBean.headIcon
                    campScoreBeanHeadIcon = campScoreBean.getHeadIcon();
                    // read campScoreBean.nickName
                    campScoreBeanNickName = campScoreBean.getNickName();
                }


                // read String.valueOf(campScoreBean.biXiuListen)
                campScoreBeanBiXiuListenJavaLangString = java.lang.String.valueOf(campScoreBeanBiXiuListen);
                // read String.valueOf(campScoreBean.xuanXiuParctice)
                campScoreBeanXuanXiuParcticeJavaLangString = java.lang.String.valueOf(campScoreBeanXuanXiuParctice);
                // read String.valueOf(campScoreBean.xuanXiuListen)
                campScoreBeanXuanXiuListenJavaLangString = java.lang.String.valueOf(campScoreBeanXuanXiuListen);
                // read String.valueOf(campScoreBean.biXiuParctice)
                campScoreBeanBiXiuParcticeJavaLangString = java.lang.String.valueOf(campScoreBeanBiXiuParctice);

                // read @string/my_credit_count_message
                viewUserCreditAndroidResourcesMyCreditCountMessageCampScoreBeanTotalScore = viewUserCredit.getResources();
                // read @string/my_credit_count_message
                viewUserCreditAndroidStringMyCreditCountMessageCampScoreBeanTotalScore = viewUserCreditAndroidResourcesMyCreditCountMessageCampScoreBeanTotalScore.getString(R.string.my_credit_count_message, campScoreBeanTotalScore);
        }
        // One guard covers all seven writes, so any change rewrites every bound view together.
        if ((dirtyFlags & 0x3L) != 0) {
            // The Bi views take the biXiu values and the Xun views take the xuanXiu values. In
            // each pair, 1 is Listen and 2 is Parctice.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBiCount1, campScoreBeanBiXiuListenJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewBiCount2, campScoreBeanBiXiuParcticeJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewUserCredit, viewUserCreditAndroidStringMyCreditCountMessageCampScoreBeanTotalScore);
            // The head icon URL goes to BaseBindingAdapter.imageUserFromUrl, which loads the image
            // into the CircleImageView.
            com.nordalor.dsedu.module.base.BaseBindingAdapter.imageUserFromUrl(this.viewUserIcon, campScoreBeanHeadIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewUserNickName, campScoreBeanNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewXunCount1, campScoreBeanXuanXiuListenJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewXunCount2, campScoreBeanXuanXiuParcticeJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
