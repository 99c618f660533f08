/*
 * Static senders wrap each player event in an Intent with its action and extras and hand it to
 * send, which posts it through LocalBroadcastManager, so only receivers in this process hear it.
 * Nothing is sent when the context is null.
 */
package com.nordalor.dsedu.play;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordalor.dsedu.data.AudioItem;

/**
 * In-app broadcasts of the audio player's events; screens register for the actions below with
 * LocalBroadcastManager.
 */
public class BasePlayReceiver {

    public static final String ACTION_PLAY_STATUS = "com.nordalor.dsedu.play.PLAY_STATUS";
    public static final String ACTION_INIT_SOURCE = "com.nordalor.dsedu.play.INIT_SOURCE";
    public static final String ACTION_PREPARED = "com.nordalor.dsedu.play.PREPARED";
    public static final String ACTION_COMPLETION = "com.nordalor.dsedu.play.COMPLETION";
    public static final String ACTION_ERROR = "com.nordalor.dsedu.play.ERROR";

    /** AudioItem (Serializable) of ACTION_INIT_SOURCE. */
    public static final String EXTRA_AUDIO = "audio";
    /** Error codes of ACTION_ERROR. */
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_EXTRA = "extra";

    /** Playing, paused or stopped changed. */
    public static void sendBroadcastPlayStatus(Context context) {
        send(context, new Intent(ACTION_PLAY_STATUS));
    }

    /** A new item was set as the source. */
    public static void sendBroadcastInitSource(Context context, AudioItem item) {
        Intent intent = new Intent(ACTION_INIT_SOURCE);
        intent.putExtra(EXTRA_AUDIO, item);
        send(context, intent);
    }

    /**
     * Prepared and completion carry no extras; the action alone is the event.
     */
    public static void sendBroadcastPrepared(Context context) {
        send(context, new Intent(ACTION_PREPARED));
    }

    public static void sendBroadcastCompletion(Context context) {
        send(context, new Intent(ACTION_COMPLETION));
    }

    public static void sendBroadcastError(Context context, int what, int extra) {
        Intent intent = new Intent(ACTION_ERROR);
        // Both codes go as ints; receivers read them with getIntExtra and a default of their
        // choosing.
        intent.putExtra(EXTRA_WHAT, what);
        intent.putExtra(EXTRA_EXTRA, extra);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        // A null context sends nothing instead of throwing.
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
