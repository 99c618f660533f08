/*
 * Shows a promotional image popup for one BannerItem and, when the image is tapped, opens the
 * screen that matches the item's type and then closes. newInstance stores the item as a
 * Serializable argument and onCreate reads it back. initData loads the item's image with Glide,
 * and onClick dispatches on getType(). With no item or no host activity, the image is not loaded
 * and taps on it do nothing.
 */
package com.nordalor.dsedu.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BannerItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.home.TrainingCampListActivity;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.net.URLEncoder;

public class GeneralActivityFragment extends BaseCommonFragment implements View.OnClickListener {

    private View mView_iv_general_close;
    private ImageView mLoadImageView;

    /**
     * Stays null if the argument is missing or is not a BannerItem.
     */
    private BannerItem mBannerItem;

    public GeneralActivityFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one written in newInstance.
            Serializable serializable = bundle.getSerializable("key_jump_serializable");
            if (serializable instanceof BannerItem) {
                mBannerItem = (BannerItem) serializable;
            }
        }
    }

    /**
     * Passing the item through the arguments Bundle lets the fragment get it back after the system
     * recreates it.
     */
    public static GeneralActivityFragment newInstance(BannerItem bannerItem) {
        GeneralActivityFragment generalActivityFragment = new GeneralActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_jump_serializable", bannerItem);
        generalActivityFragment.setArguments(bundle);
        return generalActivityFragment;
    }

    @Override
    protected void initData() {
        if (getActivity() == null || mBannerItem == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // High priority asks Glide to serve this load ahead of normal-priority requests.
        options.priority(Priority.HIGH);
        Glide
                .with(getActivity())
                .load(mBannerItem.getImage())
                .apply(options)
                .into(mLoadImageView);
    }

    @Override
    protected void initView(View contentView) {
        mView_iv_general_close = contentView.findViewById(R.id.view_iv_general_close);
        mView_iv_general_close.setOnClickListener(this);
        mLoadImageView = contentView.findViewById(R.id.view_iv_general_load);
        mLoadImageView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_iv_general_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.view_iv_general_load) {
            // Each known type opens its screen. For example, type 2 with project id 57 calls
            // audioShow with new AudioItem(57). A type that matches no branch opens nothing and
            // only closes the popup.
            if (mBannerItem != null && getActivity() != null) {
                if (mBannerItem.getType() == 9) {
                    TrainingCampListActivity.show(getActivity(), 4);
                } else if (mBannerItem.getType() == 8) {
                    VipRechargeActivity.show(getActivity());
                } else if (mBannerItem.getType() == 6) {
                    AudioDetailsActivity.PracticeAduioShow(getActivity(), mBannerItem.getProjectId());
                } else if (mBannerItem.getType() == 1) {
                    AudioDetailsActivity.bookShow(getActivity(), new BookItem(mBannerItem.getProjectId()));
                } else if (mBannerItem.getType() == 2) {
                    AudioDetailsActivity.audioShow(getActivity(), new AudioItem(mBannerItem.getProjectId()));
                } else if (mBannerItem.getType() == 3) {
                    // An exception anywhere in this branch is swallowed, and the popup is still
                    // dismissed below.
                    try {
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        // When the WeChat app is not installed, a toast is shown and the method
                        // returns before the dismiss at the end, so the popup stays open.
                        if (!api.isWXAppInstalled()) {
                            Utils.showToast(R.string.login_install_wechat);
                            return;
                        } else {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID";
                            if (!TextUtils.isEmpty(mBannerItem.getUrl())) {
                                // The banner URL is encoded as UTF-8 so it travels as one url
                                // query value inside the mini program path; when the URL is empty,
                                // no path is set.
                                req.path = "pages/send/send?url=" + URLEncoder.encode(mBannerItem.getUrl(), "UTF-8");
                            }
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }

                    } catch (Exception e) {

                    }

                } else if (mBannerItem.getType() == 10) {
                    InstructorListActivity.show(getActivity());
                } else if (mBannerItem.getType() == 11) {
                    TrainingCampDetailsActivity.show(getActivity(), mBannerItem.getProjectId(), "");
                } else if (mBannerItem.getType() == 12) {
                    EventRegistrationDetailsActivity.show(getActivity(), mBannerItem.getProjectId());
                }
                // Reached after every branch except the early return for a missing WeChat app.
                dismissAllowingStateLoss();
            }
        }
    }
}
