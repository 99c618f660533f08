/*
 * Downloads progress.url on OkDownload's pool through OkGo's client, asking for the bytes past
 * what the file already holds and starting over unless the server answers 206. Each state change
 * is saved through DownloadManager, and listeners hear of it on the main thread, at most every 300
 * ms while loading. An IOException is retried up to OkGo's retry count unless pause cancelled the
 * call.
 */
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkServer's DownloadTask: downloads one URL into OkDownload's folder through
 * OkGo's OkHttpClient on OkDownload's thread pool, resuming from the bytes already on disk,
 * and reports progress to the registered listeners on the main thread.
 */
public class DownloadTask implements Runnable {

    private static final long REFRESH_INTERVAL = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<Object, DownloadListener> mListeners = new LinkedHashMap<>();
    private GetRequest<?> mRequest;
    private volatile Call mCall;
    private volatile boolean mPaused;

    public DownloadTask(String tag, GetRequest<File> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
        mRequest = request;
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        mRequest = new GetRequest<File>(progress.url);
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            mListeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        mListeners.remove(tag);
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    /** Stores the task's progress so OkDownload.restore finds it again. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Queues the download unless it is already waiting, running or finished. */
    public void start() {
        // OkServer's start throws unless save ran first; here start adds the task itself and needs
        // no save.
        if (OkDownload.getInstance().getTask(progress.tag) == null) {
            OkDownload.getInstance().addTask(this);
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING
                || progress.status == Progress.FINISH) {
            return;
        }
        mPaused = false;
        progress.status = Progress.WAITING;
        post(new Notify() {
            @Override
            public void to(DownloadListener listener) {
                listener.onStart(progress);
            }
        });
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Deletes what was downloaded and starts again from the beginning. */
    public void restart() {
        pause();
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.totalSize = -1;
        progress.status = Progress.NONE;
        save();
        start();
    }

    public void pause() {
        mPaused = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            save();
            post(new Notify() {
                @Override
                public void to(DownloadListener listener) {
                    listener.onProgress(progress);
                }
            });
        }
    }

    @Override
    public void run() {
        if (mPaused) {
            return;
        }
        int tries = 0;
        while (true) {
            try {
                download();
                return;
            } catch (IOException e) {
                if (mPaused) {
                    return;
                }
                if (tries++ >= OkGo.getInstance().getRetryCount()) {
                    fail(e);
                    return;
                }
            }
        }
    }

    private void download() throws IOException {
        if (progress.fileName == null) {
            String name = Uri.parse(progress.url).getLastPathSegment();
            progress.fileName = TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
        }
        File folder = new File(progress.folder == null ? OkDownload.getInstance().getFolder() : progress.folder);
        folder.mkdirs();
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long from = file.exists() ? file.length() : 0;
        progress.currentSize = from;
        progress.status = Progress.LOADING;
        save();
        mCall = OkGo.getInstance().getOkHttpClient().newCall(mRequest.generateRequest(from));
        try (Response response = mCall.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            if (response.code() != 206) {
                from = 0;
                progress.currentSize = 0;
            }
            long length = body.contentLength();
            // With 4000 bytes on disk and a 206 body of 6000, the total is 10000; an unknown
            // length leaves -1 and fraction 0.
            progress.totalSize = length < 0 ? -1 : from + length;
            byte[] buffer = new byte[8192];
            long lastRefresh = 0;
            long lastSize = progress.currentSize;
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(from);
                out.seek(from);
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (mPaused) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastRefresh >= REFRESH_INTERVAL) {
                        // Bytes since the last refresh per second: 60000 bytes over 300 ms gives
                        // 200000.
                        progress.speed = lastRefresh == 0 ? 0 : (progress.currentSize - lastSize) * 1000 / (now - lastRefresh);
                        lastRefresh = now;
                        lastSize = progress.currentSize;
                        updateFraction();
                        post(new Notify() {
                            @Override
                            public void to(DownloadListener listener) {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
            }
        }
        if (mPaused) {
            return;
        }
        progress.totalSize = progress.currentSize;
        progress.fraction = 1f;
        progress.speed = 0;
        progress.status = Progress.FINISH;
        save();
        final File done = file;
        post(new Notify() {
            @Override
            public void to(DownloadListener listener) {
                listener.onProgress(progress);
                listener.onFinish(done, progress);
            }
        });
    }

    private void updateFraction() {
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
    }

    private void fail(Throwable e) {
        progress.status = Progress.ERROR;
        progress.speed = 0;
        progress.exception = e;
        save();
        post(new Notify() {
            @Override
            public void to(DownloadListener listener) {
                listener.onProgress(progress);
                listener.onError(progress);
            }
        });
    }

    private interface Notify {
        void to(DownloadListener listener);
    }

    private void post(final Notify notify) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : mListeners.values().toArray(new DownloadListener[0])) {
                    notify.to(listener);
                }
            }
        });
    }
}
