/*
 * Stores the latest MessageItem in one shared instance and pushes it to OnMessageCountListener
 * observers held in Android's Observable list. Registering an observer re-sends the stored item to
 * every observer, so a newcomer gets the current value at once, or null before any item has been
 * set.
 */
package com.nordalor.dsedu.entry;

import android.database.Observable;

import com.nordalor.dsedu.data.MessageItem;
import com.nordalor.dsedu.utils.Logger;

/**
 * 消息
 */

public class MessageCountEntry extends Observable<OnMessageCountListener> {
    private static MessageCountEntry instance;
    private MessageItem mMessageItem;

    public static synchronized MessageCountEntry getInstance() {
        if (instance == null) {
            instance = new MessageCountEntry();
        }
        return instance;
    }

    /**
     * 设置标记的变换
     *
     * @param messageItem
     */
    public void setIsVisibility(MessageItem messageItem) {
        this.mMessageItem = messageItem;
        synchronized (mObservers) {
            //调用回调的方法
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                OnMessageCountListener observer = mObservers.get(i);
                if (observer != null)
                    observer.onChanged(mMessageItem);
            }
        }
    }

    public MessageItem getMessageItem() {
        return mMessageItem;
    }


    /**
     * 注册
     *
     * @param observer
     */
    @Override
    public void registerObserver(OnMessageCountListener observer) {
        // Android's Observable throws on a duplicate registration, so this check turns a repeat
        // call into a plain re-send.
        if (!mObservers.contains(observer)) {
            Logger.d("The object already contains");
            super.registerObserver(observer);
        }
        setIsVisibility(mMessageItem);
    }

    @Override
    public void unregisterObserver(OnMessageCountListener observer) {
        // Observable throws when asked to remove an observer it does not hold; this check makes
        // that call a no-op.
        if (mObservers.contains(observer)) {
            Logger.d("Already contains the object");
            super.unregisterObserver(observer);
        }
    }
}
