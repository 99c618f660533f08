package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo's Progress: the state of one download (status, sizes, speed, fraction,
 * file) plus the caller's extras; saved by DownloadManager.
 */
public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public transient long speed;
    public int status = NONE;
    public long date = System.currentTimeMillis();
    public Serializable extra1;
    public Serializable extra2;
    public transient Throwable exception;
}
