/*
 * Shows the agent application screen with two buttons and forwards each tap to the hosting
 * AgencyIncomeActivity. The "understand" button calls onSubmitForKnow, and the "apply" button
 * calls showIdentityFragment. The host is captured in initView, and when the fragment sits in any
 * other activity it stays null, so both taps do nothing.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;

/**
 * 申请成为代理页
 */
public class AgentApplyFragment extends BaseFragment {
    private AgencyIncomeActivity mAgencyIncomeActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params declared on the XML root are not applied to the
        // returned view.
        View rootView = inflater.inflate(R.layout.fragment_apply_agent, null);
        // initView must run before initData so the host reference and listeners exist before any
        // data setup.
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        FragmentActivity activity = getActivity();
        if (activity instanceof AgencyIncomeActivity) {
            mAgencyIncomeActivity = (AgencyIncomeActivity) activity;
        }
        rootView.findViewById(R.id.view_agent_understand).setOnClickListener(this);
        rootView.findViewById(R.id.view_agent_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The superclass handler runs first for every click, before the id is matched here.
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.view_agent_understand) {
            if (mAgencyIncomeActivity != null) {
                mAgencyIncomeActivity.onSubmitForKnow();
            }

        } else if (i == R.id.view_agent_apply) {
            if (mAgencyIncomeActivity != null) {
                mAgencyIncomeActivity.showIdentityFragment();
            }
        }
    }
}
