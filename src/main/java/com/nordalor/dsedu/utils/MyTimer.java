package com.nordalor.dsedu.utils;

import android.os.Handler;

/**
 * The app's ToastUtil uses the same queue timer as cn.jzvd.toast.ToastUtil.
 */
public class MyTimer extends cn.jzvd.toast.MyTimer {

    public MyTimer(long delay, long period, int what, Handler handler) {
        super(delay, period, what, handler);
    }
}
