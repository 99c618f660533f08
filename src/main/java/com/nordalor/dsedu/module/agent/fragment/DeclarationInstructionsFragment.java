/*
 * Dismissable fragment with three actions: close, continue to withdrawal, or open the declaration
 * process page in WebActivity. Each action dismisses the fragment afterwards.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.view.View;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawActivity;

public class DeclarationInstructionsFragment extends BaseCommonFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_declaration_instructions;
    }

    public static DeclarationInstructionsFragment newInstance() {
        return new DeclarationInstructionsFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.view_declaration_process).setOnClickListener(this);
        rootView.findViewById(R.id.view_keep_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.view_iv_vip_maturity_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_iv_vip_maturity_close:
                dismissAllowingStateLoss();
                break;
            case R.id.view_keep_withdraw:
                // gotToWithdraw is only called when the host is AgentWithdrawActivity; in any
                // other host the button just dismisses.
                if (getActivity() instanceof AgentWithdrawActivity) {
                    ((AgentWithdrawActivity) getActivity()).gotToWithdraw();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.view_declaration_process:
                // The page title comes from the application's string resources, so it does not
                // depend on this fragment still being attached.
                WebActivity.show(getActivity(), "https://app.example/yc-portal/applyOffline/#/nw_fpsm", MainApplication.getInstance().getString(R.string.declaration_bar_title));
                dismissAllowingStateLoss();
                break;
        }
    }
}
