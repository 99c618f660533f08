package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

/**
 * Stand-in for UMeng push's PushAgent: the push service is not rebuilt. Registration reports a
 * failure, alias changes report that they did not happen, and the handlers and settings are
 * kept without anything ever being received.
 */
public class PushAgent {

    private static final String UNAVAILABLE = "push service not available";
    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mClickHandler;
    private int mDisplayNotificationNumber;
    private boolean mNotificationOnForeground = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    /**
     * Registration fails at once on the calling thread with code "-1", where the library reports
     * back later, after contacting its server. The handlers and settings stored by the setters are
     * never read.
     */
    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", UNAVAILABLE);
        }
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(false, UNAVAILABLE);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(false, UNAVAILABLE);
        }
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setNotificationOnForeground(boolean onForeground) {
        mNotificationOnForeground = onForeground;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }
}
