/*
 * Keeps a process-wide list of weakly held OnNotifyListener callbacks and passes an int type to
 * every live one. Callers reach the single instance through getInstance, then register, unregister
 * and notify, and all three lock the list itself, so they never run at once. A listener that
 * nothing else references can be collected; after that it is skipped, but its cleared entry stays
 * in the list.
 */
package com.nordalor.dsedu.entry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分展示
 */

public class IntegralDisplayEntry {

    /**
     * These are codes a caller can pass to notifyResult, which forwards any int unchanged without
     * checking it against them.
     */
    public static final int ENTRY_PRACTICE_PUNCH = 0;//养成打卡

    public static final int ENTRY_PRACTICE_SHARE = 1;//分享养成打卡

    /**
     * This list is also the lock for every list operation below.
     */
    private List<WeakReference<OnNotifyListener>> mWeakReferences = new ArrayList<>();
    private static IntegralDisplayEntry instance;

    public static synchronized IntegralDisplayEntry getInstance() {
        if (instance == null) {
            instance = new IntegralDisplayEntry();
        }
        return instance;
    }

    private IntegralDisplayEntry() {
    }

    /**
     * 注销Listener
     * @param listener
     */
    public void unregisterListener(OnNotifyListener listener) {
        if (listener == null || mWeakReferences == null) {
            return;
        }

        synchronized (mWeakReferences) {
            // Walks backwards so that removing an entry never shifts the entries not yet visited.
            for (int i = mWeakReferences.size() - 1; i >= 0; i--) {
                WeakReference<OnNotifyListener> weakReference = mWeakReferences.get(i);
                if (weakReference != null && weakReference.get() == listener) {
                    mWeakReferences.remove(weakReference);
                }
            }
        }
    }

    /**
     * 添加回调
     *
     * @param listener
     */
    public void registerListener(OnNotifyListener listener) {
        if (mWeakReferences == null) {
            return;
        }

        synchronized (mWeakReferences) {
            // If the same instance is already held, nothing is added. A null listener skips this
            // check and adds an empty entry, which notifyResult ignores.
            if (listener != null) {
                for (WeakReference<OnNotifyListener> listenerWeakReference : mWeakReferences) {
                    if (listenerWeakReference.get() == listener) {
                        return;
                    }
                }
            }

            WeakReference<OnNotifyListener> reference = new WeakReference<>(listener);

            mWeakReferences.add(reference);
        }
    }

    public void notifyResult(int type) {
        if (mWeakReferences == null) {
            return;
        }

        synchronized (mWeakReferences) {
            // Callbacks run on a copy because Java locks are reentrant. A listener that calls
            // unregisterListener inside its callback would otherwise change the list being
            // iterated and could throw ConcurrentModificationException.
            List<WeakReference<OnNotifyListener>> value = new ArrayList<>();

            for (WeakReference<OnNotifyListener> weakReference : mWeakReferences) {
                if (weakReference == null || weakReference.get() == null) {
                    continue;
                }

                value.add(weakReference);
            }

            for (WeakReference<OnNotifyListener> weakReference : value) {
                OnNotifyListener listener = weakReference == null ? null : weakReference.get();
                if (listener == null) {
                    continue;
                }

                listener.notifyIntegralResult(type);
            }
        }

    }

    public static interface OnNotifyListener {
        public void notifyIntegralResult(int type);
    }
}
