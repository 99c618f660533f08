/*
 * Shows a dialog after a coupon has been exchanged. The dialog displays a QR code image taken from
 * the URL passed in the arguments under COUPON_QC_CODE, which onCreate reads and initView loads
 * with Glide. The close button only dismisses the dialog, while the go-to-card button first opens
 * RedeemCardActivity and then dismisses.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.mvp.ui.RedeemCardActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

public class CouponExchangeSuccessFragment extends BaseCommonFragment implements View.OnClickListener {

    /**
     * Argument key for the QR code image URL; if the caller leaves it out, mQcCodeUrl stays null.
     */
    public static final String COUPON_QC_CODE = "coupon_qc_code";
    private String mQcCodeUrl;
    private ImageView mView_iv_qc_code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read in onCreate so that it is already set when the view is built and the
        // image is loaded.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mQcCodeUrl = arguments.getString(COUPON_QC_CODE);
        }
    }

    @Override
    protected void initView(View view) {
        View viewIvTipsClose = view.findViewById(R.id.view_iv_tips_close);
        viewIvTipsClose.setOnClickListener(this);
        View viewFlGoCard = view.findViewById(R.id.view_fl_go_card);
        viewFlGoCard.setOnClickListener(this);
        mView_iv_qc_code = view.findViewById(R.id.view_iv_qc_code);
        // mQcCodeUrl can be null here when no argument was given.
        ImageLoaderUtil.loadImage(Glide.with(getActivity()), mView_iv_qc_code, mQcCodeUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_coupon_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.view_iv_tips_close:
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where a plain dismiss would throw IllegalStateException.
                dismissAllowingStateLoss();
                break;
            case R.id.view_fl_go_card:
                if (getActivity() != null) {
                    // The card screen is opened only while the fragment is still attached; the
                    // dialog is dismissed either way.
                    RedeemCardActivity.show(getActivity(), getActivity().getString(R.string.common_use_a_coupon));
                }
                dismissAllowingStateLoss();
                break;
        }
    }
}
