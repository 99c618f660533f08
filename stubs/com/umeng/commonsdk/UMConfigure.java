package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for UMeng common's UMConfigure: the analytics/push SDK set-up. No UMeng service is
 * rebuilt, so the keys are accepted and not used.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
