/*
 * A Handler that ties its queue to a LifecycleOwner. Each constructor registers it as an observer,
 * and when the owner reaches ON_DESTROY it drops every pending message and callback and
 * unregisters itself. This keeps queued work from running after the owner is destroyed. With a
 * null owner nothing is registered and it acts as a plain Handler.
 */
package com.nordalor.dsedu.widget;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.nordalor.dsedu.utils.Logger;

public class LifecycleHandler extends Handler implements LifecycleObserver {

    public LifecycleHandler(LifecycleOwner lifecycleOwner) {
        // Without a Looper argument the Handler binds to the calling thread's looper, so this form
        // must be constructed on a thread that has one.
        bindLifecycleOwner(lifecycleOwner);
    }

    public LifecycleHandler(LifecycleOwner lifecycleOwner, Looper looper, Handler.Callback callback) {
        super(looper, callback);
        bindLifecycleOwner(lifecycleOwner);
    }

    public LifecycleHandler(LifecycleOwner lifecycleOwner, Looper looper) {
        super(looper);
        bindLifecycleOwner(lifecycleOwner);
    }

    public LifecycleHandler(LifecycleOwner lifecycleOwner, Handler.Callback callback) {
        super(callback);
        bindLifecycleOwner(lifecycleOwner);
    }

    private void bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle() != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        Logger.d(" LifecycleHandler removeObserver");
        // A null token matches everything, clearing all posted Runnables and messages.
        removeCallbacksAndMessages(null);
        if (owner != null && owner.getLifecycle() != null) {
            owner.getLifecycle().removeObserver(this);
        }
    }
}
