package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.nordalor.dsedu.R;

import cn.jzvd.JzvdStd;
import drarilix.ycj.videolibrary.listener.VideoInfoListener;

/**
 * The course player of the camp and instructor classes. A lesson that is not yet unlocked shows
 * its poster and, when started, tells when it unlocks instead of playing. Played with
 * {@link com.nordalor.dsedu.module.video.JZMediaExoCu}, it reports playback to a
 * {@link VideoInfoListener}.
 */
public class InstructorVideo extends JzvdStd {

    private VideoInfoListener mVideoInfoListener;
    private boolean mCanPlay = true;
    private String mSubTitle;

    public InstructorVideo(Context context) {
        super(context);
    }

    public InstructorVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param canPlay  false for a lesson that is still locked
     * @param subTitle the unlock time shown for a locked lesson
     */
    public void setUp(String url, String title, boolean canPlay, String subTitle, int screen, Class mediaInterfaceClass) {
        mCanPlay = canPlay;
        mSubTitle = subTitle;
        setUp(url, title, screen, mediaInterfaceClass);
    }

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
        mVideoInfoListener = videoInfoListener;
    }

    public VideoInfoListener getVideoInfoListener() {
        return mVideoInfoListener;
    }

    public void seekTo(long position) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(position);
        }
    }

    public boolean isRVideoPlaying() {
        return state == STATE_PLAYING && mediaInterface != null && mediaInterface.isPlaying();
    }

    /**
     * Leaves fullscreen and returns the player to its place in the page.
     */
    public void onRCompletion() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
    }

    @Override
    public void startVideo() {
        if (!mCanPlay) {
            String message = TextUtils.isEmpty(mSubTitle)
                    ? getContext().getString(R.string.views_video_locked)
                    : getContext().getString(R.string.views_video_unlock_time, mSubTitle);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (!mCanPlay && startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        }
    }
}
