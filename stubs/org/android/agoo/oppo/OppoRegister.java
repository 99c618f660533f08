package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for UMeng push's OPPO channel (OppoRegister): the vendor push channel is not rebuilt,
 * so registering does nothing.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
