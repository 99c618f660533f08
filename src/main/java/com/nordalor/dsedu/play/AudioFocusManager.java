/*
 * Requests focus through AudioFocusRequest on API 26 and later and through the stream-based call
 * before that, with this object as listener either way. Focus changes drive the shared
 * ExoAudioPlayer; mPausedByLoss records that a transient loss, not the user, caused the pause, so
 * only that pause is undone on gain.
 */
package com.nordalor.dsedu.play;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Audio focus for the player: losing it pauses playback; after a short loss (a call, a
 * navigation prompt) playback resumes when focus comes back.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    /**
     * Kept so abandonAudioFocus can release the same request on API 26 and later.
     */
    private AudioFocusRequest mFocusRequest;
    private boolean mPausedByLoss;

    public AudioFocusManager(Context context) {
        // The application context keeps this manager from holding an activity.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        if (mAudioManager == null) {
            return false;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setOnAudioFocusChangeListener(this)
                    .build();
            result = mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Only a granted result returns true; a failed request returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        // Cleared first so a focus gain arriving after an intentional stop does not restart
        // playback.
        mPausedByLoss = false;
        if (mAudioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest);
            }
        } else {
            mAudioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        ExoAudioPlayer player = ExoAudioPlayer.getInstance();
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only a pause caused by a transient loss, and only if the player is still
                // paused, so a user's pause or stop in between stays.
                if (mPausedByLoss && player.isPaused()) {
                    player.resume();
                }
                mPausedByLoss = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // No ducking: a loss that would allow lower volume pauses as well.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player.isPlaying()) {
                    mPausedByLoss = true;
                    player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // After a lasting loss, playback stays paused even if focus returns.
                mPausedByLoss = false;
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
        }
    }
}
