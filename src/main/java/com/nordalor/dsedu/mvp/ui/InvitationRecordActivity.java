/*
 * Two-tab record screen that pairs a payment-record fragment with a VIP-card-gift-record fragment
 * in a ViewPager linked to a TabLayout. The optional TYPE_EVENT extra picks the opening tab by
 * matching its text against the tab titles. initView must run before initData, because
 * setViewPager uses the pager and tabs that initView finds.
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
import com.nordalor.dsedu.mvp.ui.fragment.InvitationPayFragment;
import com.nordalor.dsedu.mvp.ui.fragment.InvitationSendFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class InvitationRecordActivity extends SubjectActivity {
    private ActionBarView mActionBarView;
    private ViewPager mViewPager;
    private TabLayout mTabs;
    private List<String> mChannelNames;
    /**
     * Kept in the same order as mChannelNames, since the adapter pairs titles and fragments by
     * index.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_record);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_invitation_record), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, InvitationRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int position, Bundle args) {
        if (id == 1020) {
            this.onBackPressed();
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
        // Null when the extra is absent, which opens the first tab.
        mCurrentViewPagerName = getIntent().getStringExtra(TYPE_EVENT);
        mChannelNames = new ArrayList<>();
        mChannelNames.add(getString(R.string.invite_payment_record));
        mChannelNames.add(getString(R.string.give_vip_card_record));

        mFragments.add(new InvitationPayFragment());
        mFragments.add(new InvitationSendFragment());
        // Titles and fragments have been added in matching order and count before the adapter is
        // built.
        setViewPager(mChannelNames);
    }

    private String mCurrentViewPagerName;

    private void setViewPager(List<String> mChannelNames) {
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getSupportFragmentManager(), mChannelNames, mFragments);
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(adapter);
        this.mChannelNames = mChannelNames;
        // The position is picked after the adapter is set, because setCurrentItem needs pages to
        // move to; passing false jumps there without a scroll animation.
        int position = getCurrentViewPagerPosition();
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Extra key whose value is a tab title, not an index.
     */
    public static final String TYPE_EVENT = "type_event";

    private int getCurrentViewPagerPosition() {
        int position = 0;
        if (mCurrentViewPagerName != null) {
            // The loop keeps the last matching index. An extra equal to the second title gives 1,
            // and a string that matches no title leaves 0.
            for (int i = 0; i < mChannelNames.size(); i++) {
                String name = mChannelNames.get(i);
                if (mCurrentViewPagerName.equals(name)) {
                    position = i;
                }
            }
        }
        return position;
    }
}
