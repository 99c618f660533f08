package com.nordalor.dsedu.play;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/**
 * The sleep timer of the audio player: when the chosen time is up, playback pauses. The listener
 * hears the remaining time every second, and 0 when the timer ends or is cleared.
 */
public class QTimer {

    /**
     * Index of the timer option last chosen in the timer dialogs; 0 plays the current item only.
     */
    public static int sTimePosition = 0;

    private static final long TICK = 1000;

    private static volatile QTimer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CountDownTimer mCountDownTimer;
    private OnTimerListener mOnTimerListener;

    public interface OnTimerListener {
        void onTimer(long remaining);
    }

    private QTimer() {
    }

    public static QTimer get() {
        if (sInstance == null) {
            synchronized (QTimer.class) {
                if (sInstance == null) {
                    sInstance = new QTimer();
                }
            }
        }
        return sInstance;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        mOnTimerListener = listener;
    }

    /**
     * Replaces any running timer. A time of 0 or less only clears it.
     */
    public void start(final long millis) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                if (millis <= 0) {
                    notifyRemaining(0);
                    return;
                }
                mCountDownTimer = new CountDownTimer(millis, TICK) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        notifyRemaining(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        mCountDownTimer = null;
                        ExoAudioPlayer.getInstance().pause();
                        notifyRemaining(0);
                    }
                };
                mCountDownTimer.start();
            }
        });
    }

    private void notifyRemaining(long remaining) {
        if (mOnTimerListener != null) {
            mOnTimerListener.onTimer(remaining);
        }
    }
}
