/*
 * Shows a two-page list of live broadcasts: a static launcher starts the activity, and the pager
 * base class asks this subclass for its fragments and page titles. Both pages are LiveListFragment
 * instances that differ only by the jump type in their arguments, 0 or 1.
 */
package com.nordalor.dsedu.module.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.video.fragment.LiveListFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：直播列表界面
 */
public class LiveListActivity extends BasePagerActivity {
    public static void show(Context context) {
        // A null context is ignored silently, so callers need no check of their own.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LiveListActivity.class);
        // NEW_TASK lets a non-activity context start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(getLiveListFragment(0));
        fragmentList.add(getLiveListFragment(1));
        return fragmentList;
    }

    @Override
    protected void parsingParameters(Intent intent) {
        // Base parsing runs first, then the action bar is given a back button and title.
        super.parsingParameters(intent);
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                getString(R.string.live_broadcast_bar_title), R.color.item_text8);
    }

    private Fragment getLiveListFragment(int jumpType) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        // The fragment reads this key from its arguments, so the string must match there.
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String[] getTitles() {
        // Page titles come from a string-array resource, so labels change there rather than in
        // code.
        return getResources().getStringArray(R.array.live_data_items);
    }
}
