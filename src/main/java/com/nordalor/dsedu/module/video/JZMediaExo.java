/*
 * Plays a Jzvd view's current URL through ExoPlayer and turns the player's callbacks into the
 * view's MediaPlayer-style events. prepare releases the old player, keeps the saved SurfaceTexture
 * and posts the player's creation to a main-thread handler. Until that runnable runs,
 * simpleExoPlayer is null and the player-driving methods do nothing. Playback states map to
 * onPrepared, buffering start and end, and onCompletion, while a repeating task reports the buffer
 * level. release stops that task, drops the player and clears the saved surface.
 */
package com.nordalor.dsedu.module.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * The Jiaozi player's media engine on ExoPlayer. The player lives on the main thread (ExoPlayer
 * runs its own playback thread) and reports its states back to the Jzvd view: prepared, first
 * frame, buffering, size, buffer level, errors and the end. A looping data source repeats.
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    protected SimpleExoPlayer simpleExoPlayer;
    /**
     * Stays false until the first STATE_READY after prepare. It separates that first ready,
     * reported as prepared, from a ready after buffering, reported as buffering end.
     */
    private boolean mPrepared;
    /**
     * Reports the buffered percentage and re-posts itself every 300 ms until it reaches 100; it
     * stops once the player is gone.
     */
    private final Runnable mBufferCallback = new Runnable() {
        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                jzvd.setBufferProgress(simpleExoPlayer.getBufferedPercentage());
                if (simpleExoPlayer.getBufferedPercentage() < 100) {
                    handler.postDelayed(this, 300);
                }
            }
        }
    };

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // release clears SAVED_SURFACE, so the surface is read first and put back afterwards.
        SurfaceTexture surface = SAVED_SURFACE;
        release();
        SAVED_SURFACE = surface;
        handler = new Handler(Looper.getMainLooper());
        mPrepared = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (jzvd == null || jzvd.jzDataSource == null) {
                    return;
                }
                // The player is built on the main looper, so the listener callbacks below arrive
                // on the main thread.
                simpleExoPlayer = new SimpleExoPlayer.Builder(jzvd.getContext()).build();
                simpleExoPlayer.addListener(JZMediaExo.this);
                String url = String.valueOf(jzvd.jzDataSource.getCurrentUrl());
                DefaultDataSourceFactory factory = new DefaultDataSourceFactory(jzvd.getContext(),
                        Util.getUserAgent(jzvd.getContext(), jzvd.getContext().getPackageName()));
                MediaSource source = new ProgressiveMediaSource.Factory(factory).createMediaSource(
                        com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(url)));
                // A looping data source replays the one item over and over; otherwise playback
                // stops at the end.
                simpleExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
                simpleExoPlayer.setMediaSource(source);
                if (SAVED_SURFACE != null) {
                    simpleExoPlayer.setVideoSurface(new Surface(SAVED_SURFACE));
                }
                // The player is prepared paused; playback begins only when start is called.
                simpleExoPlayer.setPlayWhenReady(false);
                simpleExoPlayer.prepare();
                handler.post(mBufferCallback);
            }
        });
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // A paused player, or one that is still buffering, counts as not playing.
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()
                && simpleExoPlayer.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void seekTo(long time) {
        // A seek to the current position is skipped; otherwise the target is also stored on the
        // view as seekToInAdvance.
        if (simpleExoPlayer != null && time != simpleExoPlayer.getCurrentPosition()) {
            simpleExoPlayer.seekTo(time);
            jzvd.seekToInAdvance = time;
        }
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacks(mBufferCallback);
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        SAVED_SURFACE = null;
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer != null ? simpleExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer == null) {
            return 0;
        }
        long duration = simpleExoPlayer.getDuration();
        // ExoPlayer gives a negative duration while the duration is unknown, and that is reported
        // as 0.
        return duration < 0 ? 0 : duration;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // ExoPlayer has a single volume, so only leftVolume is used.
            simpleExoPlayer.setVolume(leftVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture starts preparation. After that, the saved texture is put back on the
        // view's TextureView so the video keeps its surface.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false stops the TextureView from releasing the SurfaceTexture, so
        // SAVED_SURFACE stays usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                // Buffering before the first ready is part of preparation and is not reported as
                // buffering start; the buffer task is restarted either way.
                if (mPrepared) {
                    jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
                handler.post(mBufferCallback);
                break;
            case Player.STATE_READY:
                if (!mPrepared) {
                    mPrepared = true;
                    jzvd.onPrepared();
                } else {
                    jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
                onReady();
                break;
            case Player.STATE_ENDED:
                onEnded();
                jzvd.onCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        onLoadingChanged();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        onPlayingChanged(isPlaying);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Width is scaled by the pixel aspect ratio, so 720 x 576 at 1.4222 reports about 1024 x
        // 576.
        jzvd.onVideoSizeChanged((int) (videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Only seeks report seek complete; other jumps, such as a loop restarting, are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            jzvd.onSeekComplete();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        onError(error);
        // The hook runs first, then the view receives the error with fixed codes.
        jzvd.onError(1000, 1000);
    }

    /** Hooks for engines that report more; they run on the main thread. */
    protected void onReady() {
    }

    /**
     * Runs before the view's onCompletion.
     */
    protected void onEnded() {
    }

    protected void onLoadingChanged() {
    }

    protected void onPlayingChanged(boolean isPlaying) {
    }

    protected void onError(ExoPlaybackException error) {
    }
}
