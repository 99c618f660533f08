package com.nordalor.dsedu.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

/**
 * Timer that counts down or up at a fixed interval
 */
public class CountTimer {
    /**
     * 定时消息
     */
    private static final int MSG = 1;
    /**
     * 总时长
     */
    private long mMillisInFuture;
    /**
     * 计时范围
     */
    private long mCountdownInterval;
    /**
     * 计时范围
     */
    private long mCountIncreaseInterval;
    private long mMillisInitial;


    /**
     * 倒数结束时间
     */
    private long mStopTimeInFuture;

    /**
     * 开始时间
     */
    private long mStartTimePassed;

    /**
     * boolean representing if the timer
     * was cancelled
     */
    private boolean mCancelled = false;
    /**
     * 目前是不是在计时
     */
    private boolean mIsRunning = false;
    /**
     * 是否在倒数
     */
    private boolean mIsCountDown = false;
    /**
     * target view
     */
    private View mTargetView;
    /**
     * standard constructor
     *
     * @param start          millis
     * @param countDownInterval millis
     */
    public CountTimer(boolean isCountDown, long start, long countDownInterval) {
        // start is the total duration when counting down and the starting offset when counting up.
        // The interval must be above zero, or the catch-up loops never end once a tick runs late.
        mIsCountDown = isCountDown;
        if (isCountDown) {
            mMillisInFuture = start;
            mCountdownInterval = countDownInterval;
        } else {
            mMillisInitial = start;
            mCountIncreaseInterval = countDownInterval;
        }

    }
    public boolean isRuning(){
        return mIsRunning;
    }

    public interface IListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }

    private IListener mListener;

    public void setListener(IListener listener) {
        this.mListener = listener;
    }

    public void setTargetView(View view){
        this.mTargetView = view;
    }
    /**
     * Cancel the countdown.
     */
    public void cancel() {
        // Removing queued messages is not enough when cancel runs inside onTick, because the tick
        // then queues the next message. The flag makes that message do nothing.
        mCancelled = true;
        mIsRunning = false;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public void start() {
        mCancelled = false;
        mIsRunning = true;
        // Elapsed realtime is monotonic, so wall-clock changes do not skew the timer. A countdown
        // of zero or less finishes at once with no tick; otherwise the first tick fires
        // immediately.
        final long millisLeft = SystemClock.elapsedRealtime();
        if (!mIsCountDown) {
            mStartTimePassed = millisLeft;
        } else {
            if (mMillisInFuture <= 0) {
                onFinishInternal();
                return;
            }
            mStopTimeInFuture = millisLeft + mMillisInFuture;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The remaining time, or the elapsed time when counting up.
     */
    public void onTickInternal(long millisUntilFinished) {
        if (mListener != null) {
            mListener.onTick(mTargetView, millisUntilFinished);
        }
    }

    /**
     * Callback fired when the time is up.
     */
    public void onFinishInternal() {
        if (mListener != null) {
            mListener.onFinish(mTargetView);
        }
        // Cleared after the listener runs, so isRuning still returns true inside onFinish.
        mIsRunning = false;
    }

    /**
     * 顺数的
     */
    private void onHandleCountIncrease() {
        final long millisLeft = SystemClock.elapsedRealtime();
        long timePassed = millisLeft - mStartTimePassed;
        // The reported value is the initial offset plus the elapsed time. For example, a start of
        // 5000 with 1200 ms elapsed gives 6200.
        timePassed += mMillisInitial;
        onTickInternal(timePassed);
        long lastTickStart = millisLeft;
        // Subtracts the time spent in onTick. With a 1000 ms interval, 150 ms in onTick gives a
        // delay of 850. 2300 ms gives -1300, then -300, then 700, which skips the missed ticks.
        long delay = lastTickStart + mCountIncreaseInterval - SystemClock.elapsedRealtime();

        while (delay < 0) {
            delay += mCountIncreaseInterval;
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), delay);
    }

    /**
     * 倒数的
     */
    private void onHandleCountDown() {
        final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        // When less than one interval remains, no tick is sent and only onFinish follows. For
        // example, 3500 ms at 1000 ms ticks reports 3500, 2500 and 1500, then finishes 500 ms
        // later.
        if (millisLeft <= 0) {
            onFinishInternal();
        } else if (millisLeft < mCountdownInterval) {
            // no tick, just delay until done
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), millisLeft);
        } else {
            final long lastTickStart = SystemClock.elapsedRealtime();
            onTickInternal(millisLeft);

            // take into account user's onTick taking time to execute
            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) delay += mCountdownInterval;

            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), delay);
        }
    }

    /**
     * Built with the default constructor, so it uses the looper of the thread that constructs the
     * timer, and all callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            synchronized (CountTimer.this) {
                if (mCancelled) {
                    return;
                }
                if (mIsCountDown) {
                    onHandleCountDown();
                } else {
                    onHandleCountIncrease();
                }
            }
        }
    };
}
