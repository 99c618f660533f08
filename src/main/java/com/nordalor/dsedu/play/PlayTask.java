/*
 * Keeps a list of listeners for a playing item and forwards change and end events to them
 * synchronously on the caller's thread, after recording the latest url, position and total in its
 * fields. All list access is synchronized on the list, and clear drops every listener at once.
 */
package com.nordalor.dsedu.play;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放任务
 */
public class PlayTask {

    private List<IListener> mListener = new ArrayList<>();
    private long total;
    private long position;
    private String url;

    public void removeListener(IListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListener) {
            for (int i = mListener.size() - 1; i >= 0; --i) {
                if (mListener.get(i) == listener) {
                    mListener.remove(i);
                }
            }
        }
    }

    public void addListener(IListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListener) {
            // contains compares with equals, while removeListener matches by identity.
            if (!mListener.contains(listener)) {
                mListener.add(listener);
            }
        }
    }

    /**
     * The fields are overwritten before listeners run, so they hold this call's values even if a
     * listener throws.
     */
    public void onPlayChanged(String url, long position, long total) {
        this.url = url;
        this.position = position;
        this.total = total;
        synchronized (mListener) {
            for (IListener listener : mListener) {
                // Null entries are skipped, although addListener never inserts null.
                if (listener != null) {
                    listener.onPlayChanged(url, position, total);
                }
            }
        }
    }

    public void onPlayEnd(String url, long position, long total) {
        this.url = url;
        this.position = position;
        this.total = total;
        synchronized (mListener) {
            for (IListener listener : mListener) {
                if (listener != null) {
                    listener.onPlayEnd(url, position, total);
                }
            }
        }
    }


    public void clear() {
        synchronized (mListener) {
            mListener.clear();
        }
    }

    public interface IListener {
        void onPlayChanged(String url, long position, long total);
        void onPlayEnd(String url, long position, long total);
    }
}
