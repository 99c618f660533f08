/*
 * Fans out player status events to every registered listener, posting each event onto the thread
 * whose looper was current when the manager was constructed. The constructor stores the new object
 * in a static field, so getInstance returns null until one instance exists and afterwards returns
 * the most recently built one. Registration and each delivery lock the same listener list, so add
 * and remove calls from other threads wait until a delivery loop finishes. Each on* method
 * captures its argument and forwards it unchanged to the matching IPlayStatusListener method.
 */
package com.nordalor.dsedu.play;

import android.content.Context;
import android.os.Handler;

import com.nordalor.dsedu.data.AudioItem;

import java.util.ArrayList;

/**
 * 播放状态回调
 */
public class PlayStatusManger {
    private Context mContext;
    /**
     * Set by the constructor, not lazily; a second construction replaces the first instance.
     */
    private static PlayStatusManger sInstance;
    /**
     * The no-argument constructor binds the handler to the constructing thread's looper, so every
     * callback below runs on that thread whichever thread reports the event.
     */
    private Handler mHandler = new Handler();

    /**
     * Guarded by synchronizing on the list itself, in both registration and delivery.
     */
    private ArrayList<IPlayStatusListener> mPlayStatusListeners = new ArrayList<>();

    public PlayStatusManger(Context context) {
        sInstance = this;
    }

    public static PlayStatusManger getInstance() {
        return sInstance;
    }

    /**
     * 注册PlayStatusListener
     */
    public void addPlayStatusListener(IPlayStatusListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are rejected by identity, so registering the same listener twice still yields
        // one callback per event.
        synchronized (mPlayStatusListeners) {
            for (IPlayStatusListener l : mPlayStatusListeners) {
                if (l == listener) {
                    return;
                }
            }
            mPlayStatusListeners.add(listener);
        }
    }

    /**
     * 删除PlayStatusListener
     */
    public void removePlayStatusListener(IPlayStatusListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mPlayStatusListeners) {
            // Walks backwards so removing index i does not shift the elements still to be checked;
            // every identical entry is removed.
            for (int i = mPlayStatusListeners.size() - 1; i >= 0; --i) {
                if (mPlayStatusListeners.get(i) == listener) {
                    mPlayStatusListeners.remove(i);
                }
            }
        }
    }

    /**
     * 初始化音频
     */
    public void onInitSource(final AudioItem audioItem) {
        // Posting makes the call return at once; listeners see the item later, in the order the
        // events were posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    // The list is read when the runnable runs, not when the event is posted, so a
                    // listener added in between still receives it.
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onInitSource(audioItem);
                    }
                }
            }
        });
    }

    /**
     * 更新进度
     */
    public void onBufferingUpdate(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onBufferingUpdate(progress);
                    }
                }
            }
        });
    }

    /**
     * 更新当前播放位置
     */
    public void onLastPosition(final int position) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onLastPosition(position);
                    }
                }
            }
        });
    }

    /**
     * 播放器准备完成
     */
    public void onPrepared() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onPrepared();
                    }
                }
            }
        });
    }


    /**
     * 更新播放器状态
     */
    public void onPlayStatus() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onPlayStatus();
                    }
                }
            }
        });
    }

    /**
     * 发生错误
     */
    public void onPlayerError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onPlayerError();
                    }
                }
            }
        });
    }

    /**
     * 播放结束
     */
    public void onCompletion() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayStatusListeners) {
                    for (IPlayStatusListener listener : mPlayStatusListeners) {
                        listener.onCompletion();
                    }
                }
            }
        });
    }

    public interface IPlayStatusListener {
        void onInitSource(AudioItem audioItem);

        /**
         * 更新缓存进度
         */
        void onBufferingUpdate(int progress);

        /**
         * 更新当前播放位置
         */
        void onLastPosition(int position);

        /**
         * 播放器准备完成
         */
        void onPrepared();

        /**
         * 更新播放器状态
         */
        void onPlayStatus();

        /**
         * 发生错误
         */
        void onPlayerError();

        /**
         * 播放结束
         */
        void onCompletion();
    }

}
