/*
 * Runs audio playback as a started Android service and offers static helpers that send it command
 * intents. Each helper builds an intent with one action string and starts the service with it;
 * onStartCommand then maps the action onto the shared ExoAudioPlayer instance. onCreate sets up
 * the media session and notifier before the first command is handled, and onDestroy releases the
 * player and media session and leaves the foreground. startPlayerService additionally checks the
 * network type and, on mobile data without a saved permission, asks the user before starting.
 */
package com.nordalor.dsedu.play;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;

/**
 * 播放服务service
 */
public class PlayerService extends Service {
    /**
     * These action strings are the only link between the helper methods and onStartCommand; an
     * intent with any other action is ignored there.
     */
    public static String ACTION_PREVIOUS = "ACTION_PREVIOUS";
    public static String ACTION_NEXT = "ACTION_NEXT";
    public static String ACTION_PAUSE = "ACTION_PAUSE";
    public static String ACTION_STOP = "ACTION_STOP";
    public static String ACTION_START = "ACTION_START";
    public static String ACTION_RESUME = "ACTION_RESUME";

    /**
     * 启动播放服务，有可能从暂停后播放
     */
    public static void startPlayerService(Context context) {
        if (context == null) return;
        // When the always-allow preference is unset and the device is on Wi-Fi, the service starts
        // straight away with startService on every API level.
        if (!PreferencesUtils.isMobileNetwork()) { //未设置始终允许流量播放
            if (PhoneUtils.isWifi()) { //wifi下播放
                Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
                intent.setAction(ACTION_START);
                MainApplication.getInstance().startService(intent);
            } else {
                DialogHelpers.getConfirmDialog(context, context.getString(R.string.common_prompt),
                        context.getString(R.string.traffic_playback),
                        context.getString(R.string.always_allowed),
                        context.getString(R.string.allow_this_time),
                        true, new DialogInterface.OnClickListener() {
                            // The first button's handler also saves the preference, so later calls
                            // take the else branch below and skip this prompt; the second starts
                            // playback this time only.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
                                intent.setAction(ACTION_START);
                                MainApplication.getInstance().startService(intent);
                                PreferencesUtils.saveMobileNetwork(true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
                                intent.setAction(ACTION_START);
                                MainApplication.getInstance().startService(intent);
                            }
                        }).show();
            }
        } else {
            Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
            intent.setAction(ACTION_START);
            // From API 26 the platform restricts starting services from the background, so
            // startForegroundService is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MainApplication.getInstance().startForegroundService(intent);
            } else {
                MainApplication.getInstance().startService(intent);
            }
        }
    }

    /**
     * 播放上一首
     */
    public static void playerPreviousService() {
        Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
        intent.setAction(ACTION_PREVIOUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MainApplication.getInstance().startForegroundService(intent);
        } else {
            MainApplication.getInstance().startService(intent);
        }
    }

    /**
     * 播放下一首
     */
    public static void playerNextService() {
        Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
        intent.setAction(ACTION_NEXT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MainApplication.getInstance().startForegroundService(intent);
        } else {
            MainApplication.getInstance().startService(intent);
        }
    }

    /**
     * 从暂停后恢复播放
     */
    public static void resumePlayerService() {
        Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
        intent.setAction(ACTION_RESUME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MainApplication.getInstance().startForegroundService(intent);
        } else {
            MainApplication.getInstance().startService(intent);
        }
    }

    /**
     * 暂停播放
     */
    public static void pausePlayerService() {
        Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
        intent.setAction(ACTION_PAUSE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MainApplication.getInstance().startForegroundService(intent);
        } else {
            MainApplication.getInstance().startService(intent);
        }
    }

    /**
     * 停止播放
     */
    public static void stopPlayerService() {
        Intent intent = new Intent(MainApplication.getInstance(), PlayerService.class);
        intent.setAction(ACTION_STOP);
        // stopService goes straight to onDestroy without calling onStartCommand, so the
        // ACTION_STOP branch there is only reached when that action arrives through a start call.
        MainApplication.getInstance().stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is controlled only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both singletons are initialised with this service as context before any command arrives.
        MediaSessionManager.get().init(this);
        Notifier.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (ACTION_START.equals(intent.getAction())) {
                if (PhoneUtils.isNetAvailable()) {
                    ExoAudioPlayer.getInstance().play();
                } else {
                    Utils.showToast(R.string.common_no_network2);
                    // Without a network the service stops only when nothing is playing or paused,
                    // so an existing session keeps the service alive; stopSelf(startId) has no
                    // effect if a newer start request has arrived since.
                    if (!ExoAudioPlayer.getInstance().isPlaying() && !ExoAudioPlayer.getInstance().isPaused()) {
                        stopSelf(startId);
                    }
                }
            } else if (ACTION_PREVIOUS.equals(intent.getAction())) {
                if (PhoneUtils.isNetAvailable()) {
                    ExoAudioPlayer.getInstance().previous();
                } else {
                    Utils.showToast(R.string.common_no_network2);
                }
            } else if (ACTION_NEXT.equals(intent.getAction())) {
                if (PhoneUtils.isNetAvailable()) {
                    ExoAudioPlayer.getInstance().next();
                } else {
                    Utils.showToast(R.string.common_no_network2);
                }
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                // Unlike start, previous and next, pause and resume run without checking
                // connectivity.
                ExoAudioPlayer.getInstance().pause();
            } else if (ACTION_RESUME.equals(intent.getAction())) {
                ExoAudioPlayer.getInstance().resume();
            } else if (ACTION_STOP.equals(intent.getAction())) {
                stopSelf(startId);
            }
        }
        // If the system kills the service, it is not recreated unless start intents are still
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here ties the player's lifetime to the service, so stopPlayerService also ends
        // playback.
        ExoAudioPlayer.getInstance().release();
        MediaSessionManager.get().release();
        Notifier.getInstance().stopForeground();
    }
}
