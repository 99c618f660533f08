/*
 * Dialog whose wording depends on the jump type given to newInstance, which onCreate reads back
 * from the arguments. Close dismisses it, and the pay button opens VipRechargeActivity before
 * dismissing. initData reads the views that initView looks up, so initView must have run first.
 */
package com.nordalor.dsedu.module.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;

/**
 * @deCode: 会员过期
 */
public class MembershipExpiresFragment extends BaseCommonFragment implements View.OnClickListener {

    private TextView mView_tv_vip_maturity_title;

    private View mView_tv_equity_description;

    /**
     * A value of 1 selects the about-to-expire title and hides the equity description view, and 2
     * selects the expired title and shows it. A missing key gives -1 and missing arguments leave
     * 0; both keep the layout's own text.
     */
    private int mJumpType;

    public static MembershipExpiresFragment newInstance(int jumpType) {
        MembershipExpiresFragment membershipExpiresFragment = new MembershipExpiresFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate.
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        membershipExpiresFragment.setArguments(bundle);
        return membershipExpiresFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mJumpType = arguments.getInt("KEY_JUMP_TYPE", -1);
        }
    }

    @Override
    protected void initData() {
        if (mJumpType == 1) {
            mView_tv_vip_maturity_title.setText(getString(R.string.vip_is_about_to_expire_title));
            mView_tv_equity_description.setVisibility(View.GONE);
        } else if (mJumpType == 2) {
            mView_tv_vip_maturity_title.setText(getString(R.string.vip_has_expired_title));
            mView_tv_equity_description.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.view_iv_vip_maturity_close).setOnClickListener(this);
        view.findViewById(R.id.view_tv_go_to_pay_vip).setOnClickListener(this);

        mView_tv_vip_maturity_title = (TextView) view.findViewById(R.id.view_tv_vip_maturity_title);
        mView_tv_equity_description = view.findViewById(R.id.view_tv_equity_description);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_iv_vip_maturity_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.view_tv_go_to_pay_vip) {
            if (getActivity() != null) {
                // The activity is opened only while attached, but the dialog is dismissed either
                // way.
                VipRechargeActivity.show(getActivity());
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_membership_expires;
    }
}
