/*
 * Logging helper whose d, i, e and w methods have empty bodies and produce no output. Only dd
 * writes to logcat; it is gated by the public DEBUG flag and splits long messages into
 * LOG_MAXLENGTH-character chunks.
 */
package com.nordalor.dsedu.utils;

import android.util.Log;

/**
 *  @Description: 日志输出工具类
 */
public class Logger {

    public static boolean DEBUG = true;

    private static int LOG_MAXLENGTH = 4000;

    public static String TAG(String tag) {
        return "RooEdu_" + tag;
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String tag) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void dd(String tag, String msg) {
        if (!DEBUG) return;
        //由于logcat有字符串限制,当超过一定大小时就不会打印,所以针对很长的log文件,需要截取
        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        // The loop runs at most 100 times. With a 9000-character message, tag0 gets chars 0–4000,
        // tag1 gets 4000–8000, and the plain tag gets 8000–9000. Text past 100 × 4000 = 400000
        // characters is not printed, and a null msg throws before the loop.
        for (int i = 0; i < 100; i++) {
            //剩下的文本还是大于限制
            if (strLength > end) {
                Log.d(tag + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            } else {
                Log.d(tag, msg.substring(start, strLength));
                break;
            }
        }
    }
}
