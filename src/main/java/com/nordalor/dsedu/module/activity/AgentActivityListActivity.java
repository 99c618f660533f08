/*
 * Opens the agent activity list: a back-button title bar over a fresh AgentActivityListFragment
 * with no arguments. It launches with FLAG_ACTIVITY_NEW_TASK so any Context can start it, and a
 * null context is silently skipped.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.AgentActivityListFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 代理活动
 */
public class AgentActivityListActivity extends BaseNavigationActivity {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AgentActivityListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,0, "活动", R.color.item_text22);
        // A new fragment instance is placed in rootContents each time initData runs.
        replaceFragment(R.id.rootContents, new AgentActivityListFragment());
    }
}
