/*
 * Shows retraining offers in two swipeable tabs, one fragment per tab, with both fragments given
 * the campPeriodsId from the launching intent. When the first fragment reports a successful
 * sign-up, this activity returns RESULT_OK and closes.
 */
package com.nordalor.dsedu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.fragment.RecampOfflineFragment;
import com.nordalor.dsedu.fragment.RecampOnlineFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class RetrainingListActivity extends SubjectActivity {

    private ActionBarView  mActionBarView;

    private ViewPager mViewPager;
    private TabLayout mTabs;

    private List<String> mChannelNames;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Period id from the intent extra, 0 when absent; initData hands it to both fragments.
     */
    private int campPeriodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retraining);
        mActionBarView = getActionBarView ();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "复训列表",R.color.navigate_tabitem_text);
        initView();
        // Must be read before initData, because initData builds the fragment arguments from it.
        campPeriodsId = getIntent().getIntExtra("campPeriodsId",0);
        initData();
    }
    @Override
    protected void onActionBarClicked(int actionId, int menuId, Bundle bundle) {
        switch(actionId){
            case 1020:
                onBackPressed();
                break;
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
        mChannelNames = new ArrayList<>();
        // Tab titles are added in the same order as the fragments, so the first title belongs to
        // RecampOnlineFragment.
        mChannelNames.add("线上");
        mChannelNames.add("线下");
        // One Bundle instance is set as arguments on both fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("campPeriodsId",campPeriodsId);

        RecampOnlineFragment fragment = new RecampOnlineFragment();
        // Reporting RESULT_OK lets the caller tell that a sign-up happened on this screen.
        fragment.setOnSignUpSuccessListener(new RecampOnlineFragment.OnSignUpSuccessListener() {
            @Override
            public void onSignUpSuccess() {
                setResult(RESULT_OK);
                finish();
            }
        });
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        RecampOfflineFragment offlineFragment = new RecampOfflineFragment();
        offlineFragment.setArguments(bundle);
        mFragments.add(offlineFragment);
        // The limit equals the page count (2), so neither fragment is destroyed when it is
        // off-screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        setViewPager(mChannelNames);
    }

    private void setViewPager(List<String> channelNameList) {
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getSupportFragmentManager(), channelNameList, mFragments);
        mViewPager.setAdapter(adapter);
        // The tabs are built from the adapter's page titles and follow swipes on the pager.
        mTabs.setupWithViewPager(mViewPager);
        mChannelNames = channelNameList;
    }
}
