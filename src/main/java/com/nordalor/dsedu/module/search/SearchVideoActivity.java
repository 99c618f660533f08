/*
 * Shows a video search screen. initData sets up a search-type action bar with a back button and
 * puts a VideoTagFragment, created with -1000, into the root container. onActionBarClicked passes
 * each new search text from the action bar to that fragment. The last text is kept in mSuggest, so
 * submitting the same text again does nothing.
 */
package com.nordalor.dsedu.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.video.fragment.VideoTagFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class SearchVideoActivity extends BaseNavigationActivity {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SearchVideoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    private VideoTagFragment mVideoTagFragment;

    @Override
    protected void onActionBarClicked(int button, int position, Bundle extras) {
        super.onActionBarClicked(button, position, extras);
        // 1021: search text entered in the action bar
        if (button == 1021 && extras != null) {
            String suggest = extras.getString("suggest");
            // TextUtils.equals treats two nulls as equal, so a missing "suggest" extra sent twice
            // in a row is also ignored.
            if (TextUtils.equals(suggest, mSuggest)) {
                return;
            }
            mSuggest = suggest;
            // mSuggest is already updated at this point, so text that arrives before the fragment
            // is attached is stored but never forwarded.
            if (mVideoTagFragment == null || !mVideoTagFragment.isAdded()) {
                return;
            }
            mVideoTagFragment.onRefreshSuggest(mSuggest);
        }
    }

    private String mSuggest;

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.rootContents).setBackgroundResource(R.color.item_text36);
        mActionBarView.initialize(ActionBarView.TYPE_SEARCH, ActionBarView.FLAG_BACK, 0, "", R.color.navigate_tabitem_text);
        mVideoTagFragment = VideoTagFragment.getInstance(-1000);
        replaceFragment(R.id.rootContents, mVideoTagFragment);
    }
}
