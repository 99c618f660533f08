/*
 * Tabbed fragment base that, in initData, builds a ViewPager from the subclass's titles and
 * fragments and links it to a TabLayout. All of this sits inside the shared pager layout found in
 * initView. Pages are held by the child fragment manager, so they belong to this fragment. The
 * first tab shown matches mCurrentViewPagerName if a subclass has set it before initData, else
 * position 0.
 */
package com.nordalor.dsedu.mvp.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragment extends BasicUpgradeFragment {


    public final static String TYPE_PAGER_EVENT = "type_pager_event";

    protected View mView_base_root;
    protected TabLayout mTabs;
    protected ViewPager mViewPager;
    protected String[] mChannelNames;
    protected String mCurrentViewPagerName;

    protected ActionBarView mActionBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_pager;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        mViewPager = view.findViewById(R.id.view_pager);
        mTabs = view.findViewById(R.id.tabs);
        mView_base_root =   view.findViewById(R.id.view_base_root);

    }

    @Override
    public void initData() {
        super.initData();
        // Needs initView to have run first, since setViewPager uses mViewPager and mTabs.
        setViewPager(getTitles());
    }

 
 

    /**
     * 设置ViewPager和TabLayout
     */
    private void setViewPager(String[] channelNames) {
        if (channelNames == null) return;
        // Uses the child fragment manager, not the activity's, so page fragments are managed
        // within this fragment.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager(), channelNames, getFragments());
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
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
            // The last matching title wins; with titles {X, Y} and name Y the result is 1.
            for (int i = 0; i < mChannelNames.length; i++) {
                if (mCurrentViewPagerName.equals(mChannelNames[i])) {
                    currentPosition = i;
                }
            }
        }
        return currentPosition;
    }

    /**
     * Same as the activity's adapter: getCount uses the fragment list, so titles must cover every
     * fragment position or getPageTitle throws.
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
