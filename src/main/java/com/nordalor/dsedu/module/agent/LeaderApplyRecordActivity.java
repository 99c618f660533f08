/*
 * Opens the apply-record screen, which puts a LeaderApplyRecordFragment under an action bar with a
 * back button and a title taken from a string resource.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.agent.fragment.LeaderApplyRecordFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 类描述 ：申请记录
 */
public class LeaderApplyRecordActivity extends BaseNavigationActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    /**
     * A null context starts nothing. The screen is started with plain startActivity, so no result
     * comes back to the caller.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, LeaderApplyRecordActivity.class));
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.leader_apply_record_bar_title),
                R.color.navigate_tabitem_text);
        LeaderApplyRecordFragment fragment = new LeaderApplyRecordFragment();
        Bundle bundle = new Bundle();
        // The fragment fills the rootContents container of the shared navigation layout.
        replaceFragment(R.id.rootContents, fragment);
    }

}
