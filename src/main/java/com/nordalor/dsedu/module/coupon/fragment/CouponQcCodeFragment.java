/*
 * Loads a coupon QR code image into the layout's image view and makes the close view dismiss the
 * fragment. The image address arrives as the "coupon_qc_code" argument and is read in onCreate,
 * before initView uses it, so the arguments must be set before the fragment is created.
 */
package com.nordalor.dsedu.module.coupon.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

/**
 * Shows a coupon's QR code ("coupon_qc_code", an image address) for scanning at the exchange.
 */
public class CouponQcCodeFragment extends BaseCommonFragment {

    private String mQcCodeUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the address stays null and is passed to the loader as it is.
            mQcCodeUrl = arguments.getString("coupon_qc_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.views_fragment_coupon_qc_code;
    }

    @Override
    protected void initView(View view) {
        ImageView codeView = view.findViewById(R.id.views_coupon_qc_code);
        ImageLoaderUtil.loadImage(Glide.with(this), codeView, mQcCodeUrl);
        view.findViewById(R.id.views_coupon_qc_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes even after the fragment's state has been saved, so a late tap on close
                // does not fail.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
