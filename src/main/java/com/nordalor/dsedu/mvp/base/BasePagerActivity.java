/*
 * Tabbed activity base. onCreate inflates a shared pager layout, then initData reads the launching
 * intent and lets subclasses parse it. It then builds a ViewPager from the subclass's titles and
 * fragments and links it to a TabLayout. The tab shown first is the one whose title equals the
 * TYPE_PAGER_EVENT extra. Action id 1020 on the action bar acts as onBackPressed.
 */
package com.nordalor.dsedu.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerActivity extends SubjectActivity {

    /**
     * Intent extra key holding the title of the tab to open first.
     */
    public final static String TYPE_PAGER_EVENT = "type_pager_event";

    protected View mView_base_root;
    protected TabLayout mTabs;
    protected ViewPager mViewPager;
    protected String[] mChannelNames;
    protected String mCurrentViewPagerName;

    protected ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pager);
        mActionBarView = getActionBarView();

        initView();
        initData();
    }


    @Override
    protected void onActionBarClicked(int actionId, int button, Bundle viewState) {
        // 1020: 返回按钮
        if(actionId == 1020){
            onBackPressed();
        }
    }
    
    @Override
    public void initView() {
        super.initView();
        mViewPager = findViewById(R.id.view_pager);
        mTabs = findViewById(R.id.tabs);
        mView_base_root =   findViewById(R.id.view_base_root);
     
    }

    @Override
    public void initData() {
        super.initData();
        Intent data = getIntent();
        // Without an intent the activity closes at once and no pager is built.
        if(data == null){
            finish();
            return;
        }
        // Runs before the extra is read and before getTitles, so subclasses can store parameters
        // that shape the titles and fragments.
        parsingParameters(data);

        mCurrentViewPagerName = data.getStringExtra(TYPE_PAGER_EVENT);
        setViewPager(getTitles());
    }

    protected void parsingParameters(Intent data) {

    }

    /**
     * 设置ViewPager和TabLayout
     */
    private void setViewPager(String[] channelNames) {
        // A null title array leaves the pager without an adapter or tabs.
        if (channelNames == null) return;
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), channelNames, getFragments());
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        ConvertUtils.dynamicSetTabLayoutMode(mTabs);
        // Must be stored before the position lookup, which scans this array.
        mChannelNames = channelNames;
        int currentViewPagerPosition = getCurrentViewPagerPosition();
        mViewPager.setCurrentItem(currentViewPagerPosition, false);
    }

    /**
     * 计算当前ViewPager所在位置
     *
     * @return 返回切换下标值
     */
    private int getCurrentViewPagerPosition() {
        int currentPosition = 0;
        if (mCurrentViewPagerName != null) {
            // There is no break, so a repeated title selects its last occurrence: titles {A, B, A}
            // with extra A give 2, while no match or no extra gives 0.
            for (int i = 0; i < mChannelNames.length; i++) {
                if (mCurrentViewPagerName.equals(mChannelNames[i])) {
                    currentPosition = i;
                }
            }
        }
        return currentPosition;
    }

    /**
     * The page count follows the fragment list while titles are indexed by position, so the title
     * array needs at least as many entries as the fragment list.
     */
    private static class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments = new ArrayList<>();
        private String[] mTitles;

        public MyAdapter(FragmentManager fm, String[] titleValues, List<Fragment> list) {
            super(fm);
            mFragments = list;
            mTitles = titleValues;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    protected abstract String[] getTitles();

    protected abstract List<Fragment> getFragments();
}
