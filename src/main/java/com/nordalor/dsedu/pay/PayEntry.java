package com.nordalor.dsedu.pay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A payment channel. Screens register an OnPayListener to hear the result; listeners are held
 * weakly, so a screen that is gone is skipped. isPaying() is true from payStart() until
 * payEnd().
 */
public abstract class PayEntry {

    public interface OnPayListener {
        /**
         * @param type   the payment channel
         * @param result 0 paid, -1 failed, -2 cancelled by the user
         */
        void onPayResult(int type, int result);
    }

    protected final List<WeakReference<OnPayListener>> mListeners = new ArrayList<>();

    private boolean mPaying;

    /**
     * The order to pay, in the channel's own model type.
     */
    public abstract void setModel(Object obj);

    public abstract void pay();

    /**
     * Called with the channel's result code when the payment comes back.
     */
    public abstract void notifyResult(int retCode);

    public boolean isPaying() {
        return mPaying;
    }

    protected void payStart() {
        mPaying = true;
    }

    protected void payEnd() {
        mPaying = false;
    }

    public void registerListener(OnPayListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<OnPayListener> ref : mListeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        mListeners.add(new WeakReference<>(listener));
    }

    public void unregisterListener(OnPayListener listener) {
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            OnPayListener l = mListeners.get(i).get();
            if (l == null || l == listener) {
                mListeners.remove(i);
            }
        }
    }
}
