package com.nordalor.dsedu.module.video;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.nordalor.dsedu.module.video.widget.InstructorVideo;

import cn.jzvd.Jzvd;
import drarilix.ycj.videolibrary.listener.VideoInfoListener;

/**
 * {@link JZMediaExo} that also reports playback to the {@link VideoInfoListener} of an
 * {@link InstructorVideo}: the start position once the media is ready, loading changes, play
 * and pause, the end and errors. With any other player it behaves as JZMediaExo.
 */
public class JZMediaExoCu extends JZMediaExo {

    private boolean mStartReported;

    public JZMediaExoCu(Jzvd jzvd) {
        super(jzvd);
    }

    private VideoInfoListener listener() {
        return jzvd instanceof InstructorVideo ? ((InstructorVideo) jzvd).getVideoInfoListener() : null;
    }

    @Override
    public void prepare() {
        mStartReported = false;
        super.prepare();
    }

    @Override
    protected void onReady() {
        VideoInfoListener listener = listener();
        if (listener != null && !mStartReported) {
            mStartReported = true;
            listener.onPlayStart(getCurrentPosition());
        }
    }

    @Override
    protected void onEnded() {
        VideoInfoListener listener = listener();
        if (listener != null) {
            listener.onPlayEnd();
        }
    }

    @Override
    protected void onLoadingChanged() {
        VideoInfoListener listener = listener();
        if (listener != null) {
            listener.onLoadingChanged();
        }
    }

    @Override
    protected void onPlayingChanged(boolean isPlaying) {
        VideoInfoListener listener = listener();
        if (listener != null) {
            listener.isPlaying(isPlaying);
        }
    }

    @Override
    protected void onError(ExoPlaybackException error) {
        VideoInfoListener listener = listener();
        if (listener != null) {
            listener.onPlayerError(error);
        }
    }
}
