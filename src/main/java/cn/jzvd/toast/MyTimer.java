package cn.jzvd.toast;

import android.os.Handler;

/**
 * Repeating timer that sends an empty message with a fixed {@code what} to a handler: the first
 * one after {@code delay} ms, then one every {@code period} ms until stopped. Runs on the
 * handler's own thread, so the handler may stop it from handleMessage.
 */
public class MyTimer {

    private final long delay;

    private final long period;

    private final int what;

    private final Handler handler;

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The next tick is queued before the message, so a stopTimer() from handleMessage
            // removes it.
            handler.postDelayed(this, period);
            handler.sendEmptyMessage(what);
        }
    };

    public MyTimer(long delay, long period, int what, Handler handler) {
        this.delay = delay;
        this.period = period;
        this.what = what;
        this.handler = handler;
    }

    /**
     * Starts ticking; does nothing while already running.
     */
    public void startTimer() {
        if (running || handler == null) {
            return;
        }
        running = true;
        handler.postDelayed(tick, delay);
    }

    /**
     * Stops ticking; messages already sent are still delivered.
     */
    public void stopTimer() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    /**
     * Stops ticking and drops messages not yet delivered. The timer can be started again.
     */
    public void release() {
        stopTimer();
        if (handler != null) {
            handler.removeMessages(what);
        }
    }
}
