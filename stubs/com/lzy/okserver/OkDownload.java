/*
 * Holds tasks by tag in insertion order, the save folder and a pool of three threads that may time
 * out when idle; request and restore reuse any existing task for a tag.
 */
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for OkServer's OkDownload (com.lzy.okserver): keeps the download tasks by tag, the
 * folder they save to and the thread pool they run on.
 */
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> mTasks = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask>());
    private final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private String mFolder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;

    private OkDownload() {
        mThreadPool.allowCoreThreadTimeOut(true);
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task for tag, made with the request if there is none yet. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = INSTANCE.getTask(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            INSTANCE.addTask(task);
        }
        return task;
    }

    /** Tasks for saved progress, reusing tasks that already exist for the same tag. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = INSTANCE.getTask(progress.tag);
            if (task == null) {
                // Restored waiting or running tasks come back paused.
                if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                    progress.status = Progress.PAUSE;
                }
                task = new DownloadTask(progress);
                INSTANCE.addTask(task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public void addTask(DownloadTask task) {
        mTasks.put(task.progress.tag, task);
    }

    public DownloadTask getTask(String tag) {
        return mTasks.get(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return mTasks;
    }

    public OkDownload setFolder(String folder) {
        mFolder = folder;
        return this;
    }

    public String getFolder() {
        return mFolder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPool;
    }
}
