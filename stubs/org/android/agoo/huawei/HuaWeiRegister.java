package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for UMeng push's Huawei channel (HuaWeiRegister): the vendor push channel is not rebuilt,
 * so registering does nothing.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
