package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for UMeng share's ShareAction: the share service is not rebuilt, so share reports an
 * error when the platform's app is missing and a cancel otherwise; nothing is sent.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener == null || mPlatform == null) {
            return;
        }
        mListener.onStart(mPlatform);
        if (!UMShareAPI.isInstalled(mActivity, mPlatform)) {
            mListener.onError(mPlatform, new IllegalStateException(mPlatform.getPackageName() + " is not installed"));
        } else {
            mListener.onCancel(mPlatform);
        }
    }
}
