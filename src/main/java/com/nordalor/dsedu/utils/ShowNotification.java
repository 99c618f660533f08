/*
 * Builds and posts one notification for a push message, using a custom layout that shows the
 * title, the text and the current time. It is auto-cancelled, uses max priority plus sound and
 * vibration, and a tap sends a broadcast carrying the raw message to NotificationClickReceiver. A
 * null message returns at once; any exception is printed and the notification is not posted.
 */
package com.nordalor.dsedu.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.receiver.NotificationClickReceiver;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class ShowNotification {

    public static void showNotification(Context context, UMessage uMessage) {
        if (uMessage == null) {
            return;
        }
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // 1.创建通知栏
            Notification notification = CommNotificationManager
                    .getBuilder(context, notificationManager).build();
            // Replaces the builder's content view with notify_layout, whose text views are filled
            // below.
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notify_layout);
            // 2.设置通知栏布局
            notification.contentView.setTextViewText(R.id.notify_title, uMessage.title);
            notification.contentView.setTextViewText(R.id.notify_content, uMessage.text);
            String pattern = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            String date = sdf.format(new Date());
            // The first 11 characters are the yyyy-MM-dd part and the space, so only HH:mm is
            // shown.
            date = date.substring(11);
            notification.contentView.setTextViewText(R.id.notify_time, date);
            // 3.设置通知点击事件
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Priority is set only above JELLY_BEAN.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = Notification.PRIORITY_MAX;
            }

            Intent intent = new Intent(context, NotificationClickReceiver.class);
            // The raw message is passed as a string so the receiver can rebuild it.
            intent.putExtra("UMessage", uMessage.getRaw().toString());
            // A random request code gives each message its own PendingIntent with its own extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            // 4.发送通知
            if (notificationManager != null) {
                // A random id makes each message a separate notification instead of replacing the
                // previous one.
                notificationManager.notify(UUID.randomUUID().hashCode(), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
