package com.nordalor.dsedu.module.agent.fragment;

import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;

/**
 * The "contact us" tip about the growth services and agent cooperation, opened from the agent,
 * camp, instructor and growth screens.
 */
public class AgentIntroductionTipsFragment extends BaseCommonFragment {

    public static AgentIntroductionTipsFragment newInstance() {
        return new AgentIntroductionTipsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.views_fragment_agent_introduction_tips;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.views_agent_introduction_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
