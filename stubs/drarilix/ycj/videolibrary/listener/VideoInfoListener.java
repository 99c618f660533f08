package drarilix.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Stand-in for the videolibrary's VideoInfoListener: told when playback of a loaded item first
 * starts, ends, fails, starts or stops loading, and plays or pauses.
 */
public interface VideoInfoListener {

    void onPlayStart(long currentPosition);

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException e);

    void onPlayEnd();

    void isPlaying(boolean playWhenReady);
}
