/*
 * Builds a NotificationCompat builder with the app's small icon, and first registers the shared
 * notification channel on Android O and later.
 */
package com.nordalor.dsedu.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nordalor.dsedu.R;

public class CommNotificationManager {
    /**
     * Channel id and name used for every builder this class makes. They are mutable statics, so
     * changing them affects later calls.
     */
    public static String CHANNELID = "Roodue";
    public static String CHANNELNAME = "Notification";

    public static NotificationCompat.Builder getBuilder(Context context, NotificationManager manager){
        // Uses IMPORTANCE_DEFAULT as the channel importance.
        return getBuilder(context,manager, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationCompat.Builder getBuilder(Context context, NotificationManager manager, int important){
        NotificationCompat.Builder builder;
        // Channels exist only from API 26. Below that, the channel and the importance argument are
        // ignored and the one-argument builder is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O以上渠道处理
            NotificationChannel notificationChannel = new NotificationChannel(CHANNELID,
                    CHANNELNAME, important);
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen with its content
            // hidden.
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, CHANNELID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_logo);

        return builder;
    }
}
