package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for UMeng push's vivo channel (VivoRegister): the vendor push channel is not rebuilt,
 * so registering does nothing.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
