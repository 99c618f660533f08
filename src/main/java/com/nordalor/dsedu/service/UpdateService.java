/*
 * Downloads an update package in a started service and reports progress both to a custom
 * notification and to CheckUpdateManager. Callers go through execute, which starts the service
 * with a VersionItem in the extras; onStartCommand hands it to download, which shows the
 * notification and runs DownloadRunable on a thread pool. The worker streams the response into a
 * .tmp file, posts percent and completion messages to mHandler, renames the file to .apk, reports
 * to the manager, and then stops the service. The static isDownload flag lets only one download
 * run until the service is destroyed.
 */
package com.nordalor.dsedu.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.manager.CheckUpdateManager;
import com.nordalor.dsedu.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateService extends Service {
    /**
     * Extras key under which callers put a Serializable VersionItem; onStartCommand ignores any
     * other value stored under it.
     */
    public static final String EXTRA_VERSION = "version_code";
    /**
     * Channel used both for the placeholder foreground notification and for the progress
     * notification; it is created once and reused.
     */
    public static final String CHANNEL_ID = "channel_update";

    // 前台通知ID,不要和其他通知ID重复
    private final static int NOTIFICATION_ID = 18;

    /**
     * Static, so it outlives a single service instance. It is set before the worker starts and
     * cleared only in onDestroy, so a start that arrives while it is true drops its request.
     */
    public static boolean isDownload;

    /**
     * Latest start id; stopSelf with it stops the service only if no newer start has arrived
     * since.
     */
    private int mStartId;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private ExecutorService mThreadPool;
    /**
     * Prefix of the progress text; for example, progress 42 shows as mTitle followed by (42%).
     */
    private String mTitle = "正在下载";

    /**
     * On Android O and later the service must be started with startForegroundService, which is why
     * onCreate calls startForeground right away.
     */
    public static void execute(@NonNull Context context, @Nullable Bundle extras) {
        Intent intent = new Intent(context, UpdateService.class);
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Applies the notification and manager updates posted by the worker thread: what 0 means the
     * stream finished, and what 1 carries the percent in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mNotificationManager.cancel(NOTIFICATION_ID);
                    CheckUpdateManager.getInstance().downloadCompleted();
                    break;
                case 1:
                    int progress = msg.arg1;
                    // Only values below 100 update the manager and redraw the bar; 100 just
                    // removes the notification, because completion is reported by message 0.
                    if (progress < 100) {
                        CheckUpdateManager.getInstance().downloadProgress(progress);

                        // Reuses the RemoteViews set in setUpNotification; download calls that
                        // before submitting the worker, so mNotification is set before any
                        // progress message arrives.
                        RemoteViews remoteViews = mNotification.contentView;
                        remoteViews.setTextViewText(R.id.tv_download_progress, mTitle + "(" + progress + "%)");
                        remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);

                        // Notifying again with the same id replaces the shown notification instead
                        // of adding a second one.
                        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                    } else {
                        mNotificationManager.cancel(NOTIFICATION_ID);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("UpdateService onCreate");

        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // A service started through startForegroundService must call startForeground soon, so an
        // empty notification is posted here under NOTIFICATION_ID; setUpNotification later
        // replaces it with the progress view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(mNotificationManager, CHANNEL_ID);
            }

            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, CHANNEL_ID);
            Notification notification = nb.build();
            startForeground(NOTIFICATION_ID, notification);
        }

        // The cached pool creates threads on demand; onDestroy shuts it down and sets it to null.
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private Notification buildNotification(@NonNull Context context, @NonNull CharSequence tickerText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(mNotificationManager, CHANNEL_ID);
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, CHANNEL_ID);
        nb.setWhen(System.currentTimeMillis());
        nb.setSmallIcon(R.drawable.ic_logo);
        nb.setTicker(tickerText);

        return nb.build();
    }

    /**
     * Builds the progress notification with a custom layout whose text starts as mTitle with no
     * percent; tapping it opens MainActivity.
     */
    private void setUpNotification() {
        CharSequence tickerText = "开始下载";
        mNotification = buildNotification(this, tickerText);
        // Plain assignment replaces any flags the builder set with FLAG_ONGOING_EVENT alone,
        // marking the notification as ongoing.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification_view);
        remoteViews.setTextViewText(R.id.tv_download_progress, mTitle);
        mNotification.contentView = remoteViews;

        // 设置点击下载通知跳转的Activity
        Intent activityIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    /**
     * Returns early when a channel with this id already exists, so onCreate and buildNotification
     * can both call it.
     */
    private void createNotificationChannel(@NonNull NotificationManager notificationManager, String channelId) {
        NotificationChannel nc = notificationManager.getNotificationChannel(channelId);
        if (nc != null) {
            return;
        }

        nc = new NotificationChannel(channelId, "app更新", NotificationManager.IMPORTANCE_DEFAULT);

        //设置渠道的默认通知音
        nc.setSound(Uri.EMPTY, null);
        //设置渠道的灯光
        nc.enableLights(false);
        //设置渠道的震动模式
        nc.enableVibration(false);
        notificationManager.createNotificationChannel(nc);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("UpdateService onStartCommand startId:" + startId);
        mStartId = startId;

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Serializable serializable = extras.getSerializable(EXTRA_VERSION);
                if (serializable instanceof VersionItem) {
                    VersionItem item = (VersionItem)serializable;
                    download(item);
                }
            }
        }

        return START_STICKY;
    }

    /**
     * Shows the notification before submitting the worker, so mHandler always finds mNotification
     * set.
     */
    private void download(@NonNull final VersionItem item) {
        if (isDownload) {
            return;
        }

        isDownload = true;
        setUpNotification();
        mThreadPool.execute(new DownloadRunable(item, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("UpdateService onDestroy");

        // Clearing the flag here is what lets the next start download again; shutdownNow
        // interrupts a running worker.
        isDownload = false;
        mThreadPool.shutdownNow();
        mThreadPool = null;
    }

    private void stopService() {
        this.stopSelf(mStartId);
    }

    /**
     * Keeps the service as mParent so the worker thread can reach its handler, notification
     * manager and stopService.
     */
    private static class DownloadRunable implements Runnable {
        private VersionItem mRecord;
        private UpdateService mParent;

        public DownloadRunable(@NonNull VersionItem record, @NonNull UpdateService parent) {
            mRecord = record;
            mParent = parent;
        }

        @Override
        public void run() {
            // A null file means the temp path could not be prepared; the notification is then
            // removed and the service stopped without reporting to the manager.
            File localFile = createLocalTempFile();
            if (localFile != null) {
                downloadInternal(localFile);

                // Stops the service whether the download succeeded or failed.
                mParent.stopService();
            } else {
                mParent.mNotificationManager.cancel(NOTIFICATION_ID);
                mParent.stopService();
            }
        }

        private void downloadInternal(@NonNull File file) {
            InputStream in = null;
            BufferedInputStream bis = null;
            RandomAccessFile raf = null;

            long contentLeng = 0;
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES)
                        .build();

                Request request = new Request.Builder().url(mRecord.getUrl()).build();
                Response response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                in = response.body().byteStream();
                // The length is -1 when the server sends none; then the percent check below never
                // passes and no progress messages are sent.
                contentLeng = response.body().contentLength();

                bis = new BufferedInputStream(in);
                // Mode rwd writes each chunk through to storage. Writing starts at offset 0, so a
                // reused temp file is written over from its start.
                raf = new RandomAccessFile(file, "rwd");
                byte[] bytes = new byte[2048];
                int len = -1;
                long progress = 0;
                int percent = 0;

                isDownload = true;
                while ((len = bis.read(bytes)) != -1) {
                    raf.write(bytes, 0, len);
                    progress += len;

                    // While percent is still 0, every chunk posts an update; after that, only a
                    // rise does. Example: with length 200000, 4096 bytes read gives
                    // 100*4096/200000 = 2, which is posted; the next chunk brings 8192 and 4,
                    // which is posted too.
                    if (contentLeng > 0 && (percent == 0 || (int)(100 * progress / contentLeng) > percent)) {
                        percent = (int)(100 * progress / contentLeng);

                        Message msg = mParent.mHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = percent;
                        mParent.mHandler.sendMessage(msg);
                    }
                }

                // Completion is posted before the rename, so the notification is cancelled even if
                // changeFileName returns null.
                mParent.mHandler.sendEmptyMessage(0);
                File resultFile = changeFileName(file);
                if (resultFile != null) {
                    CheckUpdateManager.getInstance().downloadSuccessful(mRecord, resultFile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                CheckUpdateManager.getInstance().downloadFailed(mRecord, file);
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        /**
         * Swaps a trailing .tmp for .apk, so apk/5.tmp becomes apk/5.apk. If renameTo fails, the
         * temp file itself is returned; null comes back only when an exception is thrown.
         */
        private File changeFileName(@NonNull File file) {
            File result = null;

            try {
                String filePath = file.getPath();
                if (!TextUtils.isEmpty(filePath)) {
                    if (filePath.endsWith(".tmp")) {
                        filePath = filePath.substring(0, filePath.length() - 4);
                        filePath += ".apk";
                    }
                }

                Logger.d("filePath:" + filePath);
                result = new File(filePath);

                boolean isRename = file.renameTo(result);
                result = isRename ? result : file;
            } catch (Exception ex) {
                ex.printStackTrace();
                result = null;
            }

            return result;
        }

        /**
         * The path is the external cache dir plus apk/<version>.tmp. An existing temp file is
         * reused as is; otherwise parent directories are made first, and the file is returned only
         * if createNewFile created it.
         */
        private File createLocalTempFile() {
            File result = null;
            try {
                String filePath = getBaseFilePath(mRecord.getVersion());

                if (filePath != null) {
                    Logger.d("path:" + filePath);

                    filePath += ".tmp";
                    result = new File(filePath);
                    if (result.exists()) {
                        return result;
                    }

                    File parent = result.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    boolean isCreate = result.createNewFile();
                    if (isCreate) {
                        return result;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Returns the path without an extension; callers append .tmp or .apk.
         */
        private String getBaseFilePath(@NonNull String version) {
            MainApplication mainApplication = MainApplication.getInstance();
            File dir = mainApplication.getExternalCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, "apk/" + version);
            return file.getPath();
        }
    }
}
