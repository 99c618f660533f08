/*
 * Shows one user's practice records in two swipeable tabs: a growth diary and a practice list.
 * show() packs a launch mode and an optional comment item into the intent. initData() reads them
 * to choose whose records to load. Mode 1 uses the signed-in account; any other positive mode uses
 * the comment item's author and retitles the bar when that author is someone else. Both tab
 * fragments receive that id in one shared Bundle, then setViewPager() wires the pager and tabs and
 * opens the tab named by the intent. The action bar can also open a centered prompt dialog, which
 * onDestroy() dismisses.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.mvp.ui.fragment.PracticeDiaryFragment;
import com.nordalor.dsedu.mvp.ui.fragment.PracticeListFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeRecordActivity extends SubjectActivity {
    private ActionBarView mActionBarView;
    private PracticeCommentItem mCommentItem;
    /**
     * User whose records both tabs load, passed to them as type_comment_id; it stays at its
     * default of 0 when the mode is not 1 and no comment item arrived.
     */
    private long mUserId;
    /**
     * Launch mode from TYPE_JUMP_EVENT; initData() finishes the activity unless it is positive,
     * and 1 means the signed-in account's own records.
     */
    private int mType_jump;
    private List<String> mChannelNames;
    public static final String TYPE_EVENT = "type_event";
    public static final String TYPE_JUMP_EVENT = "type_jump_event";
    /**
     * Latest prompt dialog; kept so the button listeners and onDestroy() can dismiss it.
     */
    private Dialog mDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_record);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_my_practice), R.color.navigate_tabitem_text, getString(R.string.practice_submit_subtitle));
        initView();
        initData();
    }

    /**
     * The comment item is attached only when non-null, but the mode is always sent, so callers
     * must pass a positive type or the activity closes itself in initData().
     */
    public static void show(Context mContext, int type, PracticeCommentItem commentItem) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, PracticeRecordActivity.class);
        if (commentItem != null) {
            intent.putExtra("type_comment_item", commentItem);
        }
        intent.putExtra(TYPE_JUMP_EVENT, type);
        mContext.startActivity(intent);
    }

    /**
     * One action code opens the prompt dialog and another navigates back; other codes are ignored.
     */
    protected void onActionBarClicked(int action, int index, Bundle extras) {
        switch (action) {
            case 1019: {
                showPromptDialogs();
                break;
            }
            case 1020: {
                onBackPressed();
                break;
            }
        }
    }

    private ViewPager mViewPager;
    private TabLayout mTabs;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab title to open first, matched against mChannelNames; show() never sets the type_event
     * extra, so launches through show() start on the first tab.
     */
    private String mCurrentViewPagerName;

    @Override
    public void initView() {
        super.initView();
        mViewPager = findViewById(R.id.view_pager);
        mTabs = findViewById(R.id.tabs);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType_jump = intent.getIntExtra(TYPE_JUMP_EVENT, -1);
        // getIntExtra falls back to -1 when the extra is absent, so a missing mode and an explicit
        // 0 or negative value all close the screen before any fragment is created.
        if (mType_jump <= 0) {
            finish();
            return;
        }
        // instanceof also rejects null, so a missing or foreign extra leaves mCommentItem null.
        Serializable item = intent.getSerializableExtra("type_comment_item");
        mCommentItem = null;
        if (item instanceof PracticeCommentItem) {
            mCommentItem = (PracticeCommentItem) item;
        }
        if (mType_jump == 1) {
            mUserId = AccountUtils.getUserId();
        } else {
            if (mCommentItem != null) {
                // The title is switched only when the item's author differs from the signed-in
                // user; otherwise the "my practice" title from onCreate() stays.
                if (mCommentItem.getFrontUserId() != AccountUtils.getUserId()) {
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_ta_practice), R.color.navigate_tabitem_text, getString(R.string.practice_submit_subtitle));
                }
                mUserId = mCommentItem.getFrontUserId();
            }
        }
        mCurrentViewPagerName = intent.getStringExtra("type_event");
        mChannelNames = new ArrayList<>();
        mChannelNames.add(getString(R.string.common_growth_diary_title));
        mChannelNames.add(getString(R.string.common_practice_list_title));
        PracticeListFragment mFragment02 = new PracticeListFragment();
        PracticeDiaryFragment mFragment01 = new PracticeDiaryFragment();
        // One Bundle instance is handed to both fragments, so both read the same user id.
        Bundle mBundle = new Bundle();
        mBundle.putLong("type_comment_id", mUserId);
        mFragment02.setArguments(mBundle);
        mFragment01.setArguments(mBundle);
        // Fragments are added in the same order as mChannelNames: diary at index 0, list at index
        // 1, so index i names and shows the same page.
        mFragments.add(mFragment01);
        mFragments.add(mFragment02);
        setViewPager(mChannelNames);
    }

    private void setViewPager(List<String> channelNames) {
        IFragmentPagerAdapter mIFragmentPagerAdapter = new IFragmentPagerAdapter(getSupportFragmentManager(), channelNames, mFragments);
        mViewPager.setAdapter(mIFragmentPagerAdapter);
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(mIFragmentPagerAdapter);
        // Stored before getCurrentViewPagerPosition(), which searches mChannelNames.
        mChannelNames = channelNames;
        int mIndex = getCurrentViewPagerPosition();
        // false jumps straight to the chosen tab without a scroll animation.
        mViewPager.setCurrentItem(mIndex, false);
    }

    //通过分页名称获取索引
    private int getCurrentViewPagerPosition() {
        // Returns the last index whose title equals mCurrentViewPagerName, or 0 when the name is
        // null or unmatched; for example the practice-list title yields 1.
        int mIndex = 0;
        if (mCurrentViewPagerName != null) {
            for (int i = 0; i < mChannelNames.size(); i++) {
                if (mCurrentViewPagerName.equals(mChannelNames.get(i))) {
                    mIndex = i;
                }
            }
        }
        return mIndex;
    }

    private void showPromptDialogs() {
        // Inflated with no parent, so the dialog's window, not a container, decides the layout
        // size.
        final ViewGroup mRootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_practice_prompt, null, false);
        if (mRootView != null) {
            TextView mBtnKnow = mRootView.findViewById(R.id.view_btn_know);
            CharSequence mText = mBtnKnow.getText();
            if (!TextUtils.isEmpty(mText)) {
                SpannableString spannableString = new SpannableString(mText);
                // Underlines the button's whole text, from 0 to its length; an empty label is left
                // as is.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                mBtnKnow.setText(spannableString);
            }
            View mBtnBack = mRootView.findViewById(R.id.view_iv_back);
            mBtnKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the activity is finishing or destroyed do nothing.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            mRootView.setBackgroundColor(Color.TRANSPARENT);
            // Each call builds a new Dialog and replaces the reference in mDialog.
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(mRootView);
            Window mWindow = mDialog.getWindow();
            if (mWindow != null) {
                mWindow.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
                mLayoutParams.gravity = Gravity.CENTER;
                // Full width with wrapped height; the decor padding is zeroed below so the width
                // really reaches both screen edges.
                mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindow.getDecorView().setPadding(0, 0, 0, 0);
                mWindow.setAttributes(mLayoutParams);
            }
            // Checked again just before show(), because showing a dialog on a finishing activity's
            // window fails.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so the dialog's window is not left attached to a
        // destroyed activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
