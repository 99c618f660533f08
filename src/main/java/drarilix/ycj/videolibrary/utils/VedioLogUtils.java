/*
 * Passes debug, error, info and warning messages to android.util.Log only while the shared static
 * DEBUG flag is true; it starts false, so nothing is logged until other code sets it.
 */
package drarilix.ycj.videolibrary.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class VedioLogUtils {

    public static final String TAG = "VedioLogUtils";

    //日志统一开关
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }
    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

}
