/*
 * A lazily created singleton holds at most one session at a time: init builds and activates it,
 * updateMetaData and updatePlaybackState publish the current item and state to it, and release
 * tears it down so a later init can build a new one. Controller buttons arrive as callbacks that
 * forward to ExoAudioPlayer, or for stop to PlayerService. Before init and after release, the
 * update methods do nothing.
 */
package com.nordalor.dsedu.play;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.nordalor.dsedu.data.AudioItem;

/**
 * The player's media session, so headsets, the lock screen and car systems can show the item
 * and control playback. Created by PlayerService in init and released with it.
 */
public class MediaSessionManager {

    private static final String TAG = "DsEduAudio";
    /**
     * Advertised in every playback state, telling controllers which buttons to offer.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP;

    /**
     * volatile, so the double-checked locking in get sees a fully built instance.
     */
    private static volatile MediaSessionManager sInstance;

    private MediaSessionCompat mMediaSession;

    private MediaSessionManager() {
    }

    public static MediaSessionManager get() {
        if (sInstance == null) {
            synchronized (MediaSessionManager.class) {
                if (sInstance == null) {
                    sInstance = new MediaSessionManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // Repeat calls keep the existing session, so the callback is set once.
        if (mMediaSession != null) {
            return;
        }
        // Application context, so the session holds no activity.
        mMediaSession = new MediaSessionCompat(context.getApplicationContext(), TAG);
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                ExoAudioPlayer.getInstance().resume();
            }

            @Override
            public void onPause() {
                ExoAudioPlayer.getInstance().pause();
            }

            @Override
            public void onSkipToNext() {
                ExoAudioPlayer.getInstance().next();
            }

            @Override
            public void onSkipToPrevious() {
                ExoAudioPlayer.getInstance().previous();
            }

            @Override
            public void onStop() {
                PlayerService.stopPlayerService();
            }
        });
        mMediaSession.setActive(true);
    }

    public void updateMetaData(AudioItem item) {
        if (mMediaSession == null) {
            return;
        }
        if (item == null) {
            // A null item clears what controllers show.
            mMediaSession.setMetadata(null);
            return;
        }
        // Duration is read from the player at call time, so call this once the player knows it.
        mMediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.summary)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.coverImage)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, ExoAudioPlayer.getInstance().getDuration())
                .build());
    }

    public void updatePlaybackState() {
        if (mMediaSession == null) {
            return;
        }
        ExoAudioPlayer player = ExoAudioPlayer.getInstance();
        // Playing wins over paused; anything else is reported as stopped.
        int state = player.isPlaying() ? PlaybackStateCompat.STATE_PLAYING
                : player.isPaused() ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_STOPPED;
        // Position plus speed 1 lets controllers advance the shown position themselves until the
        // next update.
        mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, player.getCurrentPosition(), 1f)
                .build());
    }

    public void release() {
        if (mMediaSession != null) {
            mMediaSession.setActive(false);
            mMediaSession.release();
            // Nulled so the update methods stop and init can build a fresh session.
            mMediaSession = null;
        }
    }
}
