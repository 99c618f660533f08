/*
 * Keeps one shared boolean flag, false until first set, and passes it to OnOrderStateListener
 * observers through Android's Observable. Each set and each registration calls all observers with
 * the current value.
 */
package com.nordalor.dsedu.entry;

import android.database.Observable;

import com.nordalor.dsedu.utils.Logger;

public class OrderStateEntry extends Observable<OnOrderStateListener> {
    private static OrderStateEntry instance;
    private boolean mIsVisibility;

    public static synchronized OrderStateEntry getInstance() {
        if (instance == null) {
            instance = new OrderStateEntry();
        }
        return instance;
    }

    /**
     * 设置标记的变换
     *
     * @param isVisibility
     */
    public void setIsVisibility(boolean isVisibility) {
        this.mIsVisibility = isVisibility;
        synchronized (mObservers) {
            //调用回调的方法
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                OnOrderStateListener observer = mObservers.get(i);
                if (observer != null)
                    observer.onChanged(mIsVisibility);
            }
        }
    }

    /**
     * 注册
     *
     * @param observer
     */
    @Override
    public void registerObserver(OnOrderStateListener observer) {
        // This guard avoids Observable's exception for a duplicate; the value is re-sent either
        // way.
        if (!mObservers.contains(observer)) {
            Logger.d("The object already contains");
            super.registerObserver(observer);
        }
        //注册完后直接传递当前值
        setIsVisibility(mIsVisibility);

    }

    @Override
    public void unregisterObserver(OnOrderStateListener observer) {
        // Unregistering an unknown observer is ignored instead of letting Observable throw.
        if (mObservers.contains(observer)) {
            Logger.d("Already contains the object");
            super.unregisterObserver(observer);
        }
    }
}
