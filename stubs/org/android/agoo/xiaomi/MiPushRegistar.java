package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for UMeng push's Xiaomi channel (MiPushRegistar): the vendor push channel is not rebuilt,
 * so registering does nothing.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
