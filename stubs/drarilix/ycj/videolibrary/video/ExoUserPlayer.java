package drarilix.ycj.videolibrary.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import drarilix.ycj.videolibrary.widget.VideoPlayerView;

/**
 * Stand-in for the videolibrary's ExoUserPlayer, handed on to ExoPlayer 2.14.2: plays one URL
 * (or a clip of it) in the VideoPlayerView through the builder's data source, and reports to
 * the builder's listeners. It follows the host's lifecycle (pause, resume, destroy); there is
 * no full-screen mode, so back always leaves.
 */
public class ExoUserPlayer implements VideoPlayerView.Controller {

    private static final long PROGRESS_INTERVAL = 1000;

    private final VideoPlayerManager.Builder mBuilder;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer mPlayer;
    private MediaSource mMediaSource;
    private boolean mStartReported;
    private boolean mResumePlay;
    private boolean mPrepared;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            long duration = Math.max(0, mPlayer.getDuration());
            mBuilder.mPlayerView.showProgress(mPlayer.getCurrentPosition(), duration);
            if (mBuilder.mProgressListener != null) {
                mBuilder.mProgressListener.updateProgress(mPlayer.getCurrentPosition(), mPlayer.getBufferedPosition(), duration);
            }
            if (mPlayer.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    ExoUserPlayer(VideoPlayerManager.Builder builder) {
        mBuilder = builder;
        mContext = builder.mPlayerView.getContext();
        builder.mPlayerView.setController(this);
    }

    private SimpleExoPlayer player() {
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(mContext).build();
            mPlayer.setVideoTextureView(mBuilder.mPlayerView.getTextureView());
            mPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY && !mStartReported) {
                        mStartReported = true;
                        if (mBuilder.mVideoInfoListener != null) {
                            mBuilder.mVideoInfoListener.onPlayStart(mPlayer.getCurrentPosition());
                        }
                    } else if (state == Player.STATE_ENDED) {
                        mBuilder.mPlayerView.showPlaying(false);
                        if (mBuilder.mVideoInfoListener != null) {
                            mBuilder.mVideoInfoListener.onPlayEnd();
                        }
                    }
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    if (mBuilder.mVideoInfoListener != null) {
                        mBuilder.mVideoInfoListener.onLoadingChanged();
                    }
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    mBuilder.mPlayerView.showPlaying(playWhenReady);
                    if (mBuilder.mVideoInfoListener != null) {
                        mBuilder.mVideoInfoListener.isPlaying(playWhenReady);
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    mHandler.removeCallbacks(mProgressTask);
                    mHandler.post(mProgressTask);
                }

                @Override
                public void onRenderedFirstFrame() {
                    mBuilder.mPlayerView.showPreview(false);
                }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                    if (mBuilder.mWindowListener != null) {
                        mBuilder.mWindowListener.onCurrentIndex(mPlayer.getCurrentWindowIndex(),
                                mPlayer.getCurrentTimeline().getWindowCount());
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (mBuilder.mVideoInfoListener != null) {
                        mBuilder.mVideoInfoListener.onPlayerError(error);
                    }
                }
            });
        }
        return mPlayer;
    }

    private MediaSource source(String uri) {
        DataSource.Factory factory = mBuilder.mDataSource != null ? mBuilder.mDataSource.getDataSourceFactory()
                : new DefaultDataSourceFactory(mContext);
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(uri)));
    }

    /** Loads the URL for the next startPlayer. */
    public void setPlayUri(String uri) {
        setSource(source(uri));
    }

    /** Loads only the part of the URL from startMs to endMs. */
    public void setClippingMediaUri(String uri, long startMs, long endMs) {
        setSource(new ClippingMediaSource(source(uri), C.msToUs(startMs), C.msToUs(endMs)));
    }

    private void setSource(MediaSource source) {
        mMediaSource = source;
        mStartReported = false;
        mPrepared = false;
        mBuilder.mPlayerView.showPreview(true);
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /** Starts the loaded media; on mobile data, when the hint is on, asks first. */
    public void startPlayer() {
        if (mMediaSource == null) {
            return;
        }
        if (VideoPlayerManager.getInstance().isHintGPRS()) {
            new AlertDialog.Builder(mContext)
                    .setMessage("当前为移动网络，是否继续播放？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoPlayerManager.getInstance().serEnableHintGPRS(false);
                            play();
                        }
                    })
                    .show();
            return;
        }
        play();
    }

    private void play() {
        SimpleExoPlayer player = player();
        if (!mPrepared) {
            player.setMediaSource(mMediaSource);
            player.prepare();
            mPrepared = true;
        }
        player.setPlayWhenReady(true);
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() != Player.STATE_ENDED && mPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    public void setPlaybackParameters(float speed, float pitch) {
        player().setPlaybackParameters(new PlaybackParameters(speed, pitch));
    }

    @Override
    public void togglePlay() {
        if (isPlaying()) {
            mPlayer.setPlayWhenReady(false);
        } else if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(true);
        } else {
            startPlayer();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (mPlayer != null) {
            mPlayer.seekTo(positionMs);
        }
    }

    public void onResume() {
        if (mResumePlay && mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
        }
        mResumePlay = false;
    }

    public void onPause() {
        mResumePlay = isPlaying();
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    /** There is no full-screen mode to change. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Nothing to leave first (no full screen), so the host may go back. */
    public boolean onBackPressed() {
        return true;
    }
}
