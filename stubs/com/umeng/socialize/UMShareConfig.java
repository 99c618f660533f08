package com.umeng.socialize;

/**
 * Stand-in for UMeng share's UMShareConfig: sign-in options, accepted and not used.
 */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
