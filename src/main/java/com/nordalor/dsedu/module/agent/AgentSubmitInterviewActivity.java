/*
 * Opens the form for entering interview details. show stores an int agent id in the intent.
 * initData forwards it as an int argument to the form fragment, which is placed in rootContents of
 * the shared navigation layout.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.agent.fragment.AgentSubmitInterviewFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * description ：填写面试资料
 */
public class AgentSubmitInterviewActivity extends BaseNavigationActivity {

    public static void show(Context context, int agentId) {
        if (context == null) return;
        Intent intent = new Intent(context, AgentSubmitInterviewActivity.class);
        // Stored as an int under "key_jump_id", the same key the income list uses for a long. Here
        // it must be read back with getIntExtra.
        intent.putExtra("key_jump_id", agentId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                "填写面试资料",
                R.color.navigate_tabitem_text);

        // The fragment is always added. When there is no intent, its arguments bundle is simply
        // empty, so it has no "key_jump_id" entry.
        AgentSubmitInterviewFragment fragment = new AgentSubmitInterviewFragment();
        Bundle bundle = new Bundle();
        // Defaults to 0 when the extra is missing.
        if (getIntent() != null) bundle.putInt("key_jump_id", getIntent().getIntExtra("key_jump_id", 0));
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
