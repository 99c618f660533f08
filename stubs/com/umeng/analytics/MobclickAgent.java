package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for UMeng analytics' MobclickAgent: the analytics service is not rebuilt, so page
 * and event reports are dropped.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }
}
