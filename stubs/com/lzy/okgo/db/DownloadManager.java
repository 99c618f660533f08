/*
 * Keeps download progress by tag, read once on first getInstance and rewritten as one serialized
 * file on each change; OkGo keeps it in an SQLite table instead.
 */
package com.lzy.okgo.db;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OkGo's DownloadManager: keeps every saved download Progress by tag, written to
 * a file in the app's files folder so downloads survive a restart.
 */
public class DownloadManager {

    private static final String FILE_NAME = "okgo_download.dat";
    private static DownloadManager sInstance;

    private final Map<String, Progress> mProgress = new LinkedHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
            sInstance.load();
        }
        return sInstance;
    }

    private File file() {
        // Without OkGo.init beforehand, nothing is read or written.
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : new File(context.getFilesDir(), FILE_NAME);
    }

    @SuppressWarnings("unchecked")
    private void load() {
        File file = file();
        if (file == null || !file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            mProgress.putAll((Map<String, Progress>) in.readObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void store() {
        File file = file();
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new LinkedHashMap<>(mProgress));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(mProgress.values());
    }

    public synchronized Progress get(String tag) {
        return mProgress.get(tag);
    }

    public synchronized void replace(Progress progress) {
        mProgress.put(progress.tag, progress);
        store();
    }

    public synchronized void delete(String tag) {
        if (mProgress.remove(tag) != null) {
            store();
        }
    }
}
