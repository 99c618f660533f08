/*
 * Returns a device string that joins "Android", the model and the OS release with slashes.
 */
package com.nordalor.dsedu.retrofit2;

import android.os.Build;

public class HttpUtil {
    /**
     * 获取设备信息。
     *
     * @return 格式为 "Android/机型/系统版本号"
     */
    public static String getMobileInfo() {

        return "Android" + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}
