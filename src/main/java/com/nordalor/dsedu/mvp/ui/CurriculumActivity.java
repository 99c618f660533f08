/*
 * Shows a four-tab pager of the user's course-related lists: two participation lists, an activity
 * list for the signed-in user and an audio book list. onCreate sets up the action bar, then
 * initView finds the pager and tab strip, and initData builds the tab titles and fragments in
 * matching order. setViewPager binds them through the adapter and opens the tab whose title equals
 * the TYPE_EVENT extra. initView must run before initData because setViewPager uses the views it
 * finds.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.module.home.fragment.MyParticipationFragment;
import com.nordalor.dsedu.mvp.ui.fragment.AudioBookFragment;
import com.nordalor.dsedu.mvp.ui.fragment.MyActivityFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class CurriculumActivity extends SubjectActivity {
    /**
     * Intent extra key whose value is compared with the tab title strings, not with a tab index.
     */
    public static final String TYPE_EVENT = "type_event";

    private ViewPager mViewPager;
    private TabLayout mTabs;
    private List<String> mChannelNames;
    /**
     * Filled in the same order as mChannelNames, so index i of each list describes the same tab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String mCurrentViewPagerName;
    private ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                getString(R.string.setting_my_class), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, CurriculumActivity.class);
        context.startActivity(intent);
    }

    /**
     * To preselect a tab, pass one of the tab title strings as type; any other value opens the
     * first tab.
     */
    public static void show(Context context, String type) {
        Intent intent = new Intent(context, CurriculumActivity.class);
        intent.putExtra(TYPE_EVENT, type);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int viewId, int action, Bundle extra) {
        switch (viewId) {
            // Only view id 1020 is acted on, by going back; every other id is ignored.
            case 1020:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabs = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public void initData() {
        super.initData();
        // Null when the screen was opened through show(Context) without a type.
        mCurrentViewPagerName = getIntent().getStringExtra(TYPE_EVENT);
        mChannelNames = new ArrayList<>();
        mChannelNames.add(getString(R.string.home_tab_training_camp_title));
        mChannelNames.add(getString(R.string.home_tab_instructor_class_title));
        mChannelNames.add(getString(R.string.purchased_activities));
        mChannelNames.add(getString(R.string.curriculum_audio_book));

        Fragment myParticipationFragment;
        myParticipationFragment = new MyParticipationFragment();
        mFragments.add(myParticipationFragment);

        // A second instance of the same fragment class, told apart from the first only by
        // KEY_JUMP_TYPE set to 2; the first instance has no arguments.
        myParticipationFragment = new MyParticipationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", 2);
        myParticipationFragment.setArguments(bundle);
        mFragments.add(myParticipationFragment);

        mFragments.add(getMyActivityFragment());
        AudioBookFragment audioBookFragment = new AudioBookFragment();
        mFragments.add(audioBookFragment);
        setViewPager(mChannelNames);
    }

    private MyActivityFragment getMyActivityFragment() {
        MyActivityFragment fragment = new MyActivityFragment();
        Bundle bundle = new Bundle();
        // The user id is read once, when the fragment is built.
        bundle.putLong("key_user_id", AccountUtils.getUserId());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setViewPager(List<String> channelNames) {
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getSupportFragmentManager(), channelNames, mFragments);
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        mChannelNames = channelNames;

        // The adapter is already set here, so the position is valid; false switches to that page
        // without a scroll animation.
        int currentViewPagerItem = getCurrentViewPagerPosition();
        mViewPager.setCurrentItem(currentViewPagerItem, false);
    }

    /**
     * The loop does not stop at a match, so with duplicate titles the last one wins; with no match
     * or a null name the result is 0. Example: if the extra equals the purchased_activities
     * string, the result is 2.
     */
    private int getCurrentViewPagerPosition() {
        int currentItem = 0;

        if (mCurrentViewPagerName != null) {
            for (int i = 0; i < mChannelNames.size(); i++) {
                if (mCurrentViewPagerName.equals(mChannelNames.get(i))) {
                    currentItem = i;
                }
            }
        }

        return currentItem;
    }
}
