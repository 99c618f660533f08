/*
 * A singleton bound to the service by init; showPlayInfo builds the notification for an item and,
 * depending on whether the player is playing, promotes the service to foreground or drops
 * foreground while posting the same notification. stopForeground removes it and unbinds the
 * service, so showPlayInfo does nothing until init is called again. Every button goes back to
 * PlayerService as an action intent.
 */
package com.nordalor.dsedu.play;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nordalor.dsedu.NowPlayingActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.utils.CommNotificationManager;

/**
 * The now-playing notification of PlayerService, with previous, play/pause and next buttons;
 * tapping it opens the player screen. While audio plays the service stays in the foreground;
 * when it pauses the notification stays but can be swiped away.
 */
public class Notifier {

    /**
     * One ID for startForeground, notify and cancel, so each acts on the same notification and
     * updates replace it.
     */
    private static final int NOTIFICATION_ID = 0x1d1;

    private static volatile Notifier sInstance;

    private Service mService;
    private NotificationManager mNotificationManager;

    private Notifier() {
    }

    public static Notifier getInstance() {
        if (sInstance == null) {
            synchronized (Notifier.class) {
                if (sInstance == null) {
                    sInstance = new Notifier();
                }
            }
        }
        return sInstance;
    }

    public void init(Service service) {
        mService = service;
        mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showPlayInfo(AudioItem item) {
        // Before init, after stopForeground, or with no item, nothing is shown.
        if (mService == null || mNotificationManager == null || item == null) {
            return;
        }
        boolean playing = ExoAudioPlayer.getInstance().isPlaying();
        Notification notification = buildNotification(item, playing);
        if (playing) {
            mService.startForeground(NOTIFICATION_ID, notification);
        } else {
            // false keeps the notification on screen; notify then replaces it with the paused
            // version.
            mService.stopForeground(false);
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void stopForeground() {
        if (mService != null) {
            // true removes the notification; cancel covers one that was posted with notify while
            // paused.
            mService.stopForeground(true);
        }
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
        mService = null;
    }

    private Notification buildNotification(AudioItem item, boolean playing) {
        NotificationCompat.Builder builder = CommNotificationManager.getBuilder(mService, mNotificationManager,
                NotificationManager.IMPORTANCE_LOW);
        Intent open = new Intent(mService, NowPlayingActivity.class);
        // Needed because the activity is started from outside any activity task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Rebuilt from scratch on each call; setOnlyAlertOnce keeps updates of the same ID from
        // sounding again, and the middle button's icon, label and action swap between pause and
        // resume with the state. Request codes 1 to 3 keep the three service PendingIntents
        // distinct.
        builder.setContentTitle(item.title)
                .setContentText(item.summary)
                .setContentIntent(PendingIntent.getActivity(mService, 0, open, pendingFlags()))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .addAction(android.R.drawable.ic_media_previous, mService.getString(R.string.base_notify_previous),
                        serviceIntent(PlayerService.ACTION_PREVIOUS, 1))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        mService.getString(playing ? R.string.base_notify_pause : R.string.base_notify_play),
                        serviceIntent(playing ? PlayerService.ACTION_PAUSE : PlayerService.ACTION_RESUME, 2))
                .addAction(android.R.drawable.ic_media_next, mService.getString(R.string.base_notify_next),
                        serviceIntent(PlayerService.ACTION_NEXT, 3));
        return builder.build();
    }

    private PendingIntent serviceIntent(String action, int requestCode) {
        Intent intent = new Intent(mService, PlayerService.class);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        return PendingIntent.getService(mService, requestCode, intent, pendingFlags());
    }

    private static int pendingFlags() {
        // FLAG_IMMUTABLE exists from API 23 and is required for PendingIntents on API 31 and
        // later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
