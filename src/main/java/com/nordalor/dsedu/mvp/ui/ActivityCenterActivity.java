/*
 * Hosts three activity list tabs in a ViewPager tied to a TabLayout: two CharitableFragment lists
 * and one MyActivityFragment for the current user. initData builds the tab titles and chooses the
 * fragment arguments, and the page title, by whether the intent carries the from-home flag.
 * setViewPager then creates the adapter and selects the starting tab. The starting tab is found by
 * matching the optional TYPE_EVENT extra against the tab titles, so that extra must equal one of
 * the title strings.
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
import com.nordalor.dsedu.mvp.ui.fragment.CharitableFragment;
import com.nordalor.dsedu.mvp.ui.fragment.MyActivityFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterActivity extends SubjectActivity {
    /**
     * Boolean extra set by showFromHome; when true, initData builds the community variant of the
     * tabs.
     */
    public static final String INTENT_IS_FROM_HOME = "is_from_home";
    /**
     * String extra naming the tab to open; it is compared with the tab title strings.
     */
    public static final String TYPE_EVENT = "type_event";

    private ActionBarView mActionBarView;
    private ViewPager mViewPager;
    private TabLayout mTabs;

    private List<String> mChannelNames;
    /**
     * Filled in initData in the same order as mChannelNames; the adapter pairs titles with
     * fragments by index.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @SuppressWarnings("FieldCanBeLocal")
    private String mCurrentViewPagerName;   //需要展示的当前Fragment是哪一个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_activity_center), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets both launchers start this screen from a Context that is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从首页进入，展示社区活动
     *
     * @param context
     */
    public static void showFromHome(Context context) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        intent.putExtra(INTENT_IS_FROM_HOME, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int mode, Bundle data) {
        if (id == 1020) {
            onBackPressed();
        }
    }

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
        if (intent != null) {
            // Stays null when the extra is absent, which leaves the first tab selected.
            mCurrentViewPagerName = intent.getStringExtra(TYPE_EVENT);
        }

        mChannelNames = new ArrayList<>();
        // Titles are added as tab1, tab3, tab2, so the second position shows the tab3 string. The
        // fragments below follow this same index order.
        mChannelNames.add(getString(R.string.activity_center_tab1));
        mChannelNames.add(getString(R.string.activity_center_tab3));
        mChannelNames.add(getString(R.string.activity_center_tab2));
        // From home, the two CharitableFragments get a jump type and a registration type (4 with
        // 1, then 5 with 0) and the title is replaced. Otherwise they get jump types 0 and 1 only.
        if (getIntent().getBooleanExtra(INTENT_IS_FROM_HOME, false)) {

            mFragments.add(getCharitableFragment(4, 1));
            mFragments.add(getCharitableFragment(5, 0));
            mFragments.add(getMyActivityFragment());
            // Initializing the action bar again replaces the title set in onCreate.
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "社区活动", R.color.navigate_tabitem_text);
        } else {

            mFragments.add(getCharitableFragment(0));
            mFragments.add(getCharitableFragment(1));
            mFragments.add(getMyActivityFragment());
        }


        // With three fragments the limit is 3, which keeps every tab's fragment alive while
        // swiping between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        setViewPager(mChannelNames);
    }

    //我参与的活动fragment
    private MyActivityFragment getMyActivityFragment() {
        MyActivityFragment myFragment = new MyActivityFragment();
        Bundle bundle = new Bundle();
        // The arguments carry the current user id and a community flag fixed to true.
        bundle.putLong("key_user_id", AccountUtils.getUserId());
        bundle.putBoolean("key_is_community_activity", true);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    //筛选慈善或拓展类型的活动fragment
    private CharitableFragment getCharitableFragment(int jumpType) {
        CharitableFragment charitableFragment = new CharitableFragment();
        Bundle charitableBundle = new Bundle();
        charitableBundle.putInt("KEY_JUMP_TYPE", jumpType);
        charitableFragment.setArguments(charitableBundle);
        return charitableFragment;
    }


    /**
     * 按跳转类型和报名类型筛选的活动fragment
     *
     * @param jumpType
     * @param regType
     * @return
     */
    private CharitableFragment getCharitableFragment(int jumpType, int regType) {
        CharitableFragment charitableFragment = new CharitableFragment();
        Bundle charitableBundle = new Bundle();
        charitableBundle.putInt("KEY_JUMP_TYPE", jumpType);
        charitableBundle.putInt("key_jump_reg_type", regType);
        charitableFragment.setArguments(charitableBundle);
        return charitableFragment;
    }

    private void setViewPager(List<String> channelName) {
        // The same title list and fragment list are handed to the adapter, so their sizes and
        // order must match.
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getSupportFragmentManager(), channelName, mFragments);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager comes after setAdapter so the TabLayout builds its tabs from the
        // adapter's page titles.
        mTabs.setupWithViewPager(mViewPager);
        mChannelNames = channelName;
        int position = getCurrentViewPagerPosition();
        // Jumps to the chosen tab without animation.
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * A linear scan where the last matching title wins and no match returns 0. For example, a
     * TYPE_EVENT equal to the tab2 string gives 2, because tab2 is third in the list.
     */
    private int getCurrentViewPagerPosition() {
        int position = 0;
        if (mCurrentViewPagerName != null) {
            for (int i = 0; i < mChannelNames.size(); i++) {
                if (mCurrentViewPagerName.equals(mChannelNames.get(i))) {
                    position = i;
                }
            }
        }
        return position;
    }

}
