package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for UMeng push's UmengMessageHandler: what to do with a received message. By
 * default no notification of its own is built (null) and a custom message is left alone.
 */
public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
