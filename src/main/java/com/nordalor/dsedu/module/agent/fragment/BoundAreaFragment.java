/*
 * Dismissable fragment that reports the user's bound area. The state passed under "KEY_JUMP_TYPE"
 * chooses the message, whether the close icon is shown, and which mode the address editor opens
 * in.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.mvp.info.AddressInfoActivity;

public class BoundAreaFragment extends BaseCommonFragment implements View.OnClickListener {


    /**
     * Read in onCreate; it stays 0 without arguments, in which case no case in initView matches
     * and the message keeps its layout text.
     */
    private int mAgentState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAgentState = arguments.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bound_area;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.view_tv_edit_setting).setOnClickListener(this);
        View view_iv_area_close = rootView.findViewById(R.id.view_iv_area_close);
        view_iv_area_close.setOnClickListener(this);
        // The close icon is hidden first; only states -3 and -5 make it visible again.
        view_iv_area_close.setVisibility(View.GONE);
        TextView view_tv_agent_state = (TextView) rootView.findViewById(R.id.view_tv_agent_state);
        switch (mAgentState) {
            // -2 uses the family message, -3 and -4 share the VIP message, and -5 uses the pu
            // message.
            case -2:
                view_tv_agent_state.setText(R.string.common_family_counselor_message);
                break;
            case -3:
            case -4:
                view_tv_agent_state.setText(R.string.common_vip_counselor_message);
                if (mAgentState == -3) view_iv_area_close.setVisibility(View.VISIBLE);
                break;
            case -5:
                view_tv_agent_state.setText(R.string.common_pu_counselor_message);
                view_iv_area_close.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_edit_setting:
                // States -3 and -5 open the address screen with 0, and every other state with 1.
                // The fragment then dismisses itself, allowing state loss.
                if(mAgentState==-3||mAgentState==-5){
                    AddressInfoActivity.show(getActivity(), 0);
                }else AddressInfoActivity.show(getActivity(), 1);
                dismissAllowingStateLoss();
                break;
            case R.id.view_iv_area_close:
                dismissAllowingStateLoss();
                break;
        }
    }
}
