/*
 * Shows one user's direct VIP subordinates as a pager of four DirectVipFragment pages, with tab
 * titles taken by position from a string array. Callers start it with show, which puts the user id
 * in the intent. parsingParameters reads that id and picks the action bar title by comparing it
 * with the logged-in user. getFragments then builds each page from mLongExtra, so it depends on
 * parsingParameters having run first.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.mvp.info.fragment.DirectVipFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接VIP下级详情
 */
public class SubordinateMemberActivity extends BasePagerActivity {

    /**
     * A null context is silently ignored. FLAG_ACTIVITY_NEW_TASK lets callers holding a
     * non-Activity context start the screen.
     */
    public static void show(Context mContext, long id) {
        if (mContext == null) return;
        Intent intent = new Intent(mContext, SubordinateMemberActivity.class);
        intent.putExtra("key_user_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Same launch as above, but also puts "type_pager_event"; this class never reads that extra
     * itself.
     */
    public static void show(Context mContext, long id, String event) {
        if (mContext == null) return;
        Intent intent = new Intent(mContext, SubordinateMemberActivity.class);
        intent.putExtra("key_user_id", id);
        intent.putExtra("type_pager_event", event);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The user id whose team is shown, or -1 when the intent lacks it; every page fragment
     * receives it.
     */
    private long mLongExtra;

    @Override
    protected void parsingParameters(Intent intent) {
        super.parsingParameters(intent);

        long userId = AccountUtils.getUserId();
        mLongExtra = intent.getLongExtra("key_user_id", -1);
        Integer normalTextColor = R.color.navigate_tabitem_text;
        // An id other than the logged-in user's gets the ta_team_immediate_member_title text; the
        // user's own id gets team_immediate_member_title.
        if (mLongExtra != userId) {
            if (mActionBarView != null)
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.ta_team_immediate_member_title), normalTextColor);
        } else {
            if (mActionBarView != null)
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.team_immediate_member_title), normalTextColor);
        }
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Pages carry jump types 1, 0, 2, 3 in that order, so the first tab shows type 1 and the
        // second shows type 0.
        fragments.add(getDirectVipFragment(1));
        fragments.add(getDirectVipFragment(0));
        fragments.add(getDirectVipFragment(2));
        fragments.add(getDirectVipFragment(3));

        return fragments;
    }

    /**
     * The bundle keys must match the ones DirectVipFragment.onCreate reads.
     */
    private DirectVipFragment getDirectVipFragment(int jumpType) {
        DirectVipFragment gemstoneFragment = new DirectVipFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_user_id", mLongExtra);
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        gemstoneFragment.setArguments(bundle);

        return gemstoneFragment;
    }

    @Override
    protected String[] getTitles() {
        // Titles pair with getFragments by index, so the array's order decides which label each
        // jump type gets.
        return getResources().getStringArray(R.array.team_member_summary);
    }
}
