/*
 * Lets the user choose whether to apply as an individual or as a company and passes the choice to
 * the hosting AgencyIncomeActivity as a type code for showAgentTypeFragment. The host is looked up
 * once in initView, so taps are ignored when the fragment is hosted by a different activity.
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
 * 申请成为代理
 */
public class AgentIdentityFragment extends BaseFragment {
    private AgencyIncomeActivity mAgencyIncomeActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agent_identity, null);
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
        rootView.findViewById(R.id.view_identity_personal).setOnClickListener(this);
        rootView.findViewById(R.id.view_identity_company).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a host the method returns before reading the id; unlike the apply fragment, no
        // superclass click handling runs here.
        if (mAgencyIncomeActivity == null) {
            return;
        }
        int i = view.getId();
        if (i == R.id.view_identity_personal) {
            // The codes are 1 for a personal applicant and 2 for a company applicant; other views
            // produce no call.
            mAgencyIncomeActivity.showAgentTypeFragment(1);

        } else if (i == R.id.view_identity_company) {
            mAgencyIncomeActivity.showAgentTypeFragment(2);
        }
    }
}
