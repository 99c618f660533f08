package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize): the share platforms the app
 * names, with the package of the app each needs and that app's name (朋友圈 is shared through 微信).
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "微信");

    private final String mPackageName;
    private final String mShowWord;

    SHARE_MEDIA(String packageName, String showWord) {
        mPackageName = packageName;
        mShowWord = showWord;
    }

    /** The package of the platform's app. */
    public String getPackageName() {
        return mPackageName;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        platform.mShowWord = mShowWord;
        return platform;
    }
}
