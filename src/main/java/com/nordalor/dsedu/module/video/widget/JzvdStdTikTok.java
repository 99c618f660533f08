package com.nordalor.dsedu.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The full-page short video player: no top or bottom bars, a tap on the picture pauses or goes
 * on, and the host is told through {@link VisibilityCallBack} whether its own overlay (back
 * button, side panels) should show: hidden while the video plays clear, shown otherwise.
 */
public class JzvdStdTikTok extends JzvdStd {

    public interface VisibilityCallBack {
        void setIsVisibility(boolean isVisibility);
    }

    private VisibilityCallBack mVisibilityCallBack;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibilityCallBack(VisibilityCallBack visibilityCallBack) {
        mVisibilityCallBack = visibilityCallBack;
    }

    private void notifyVisibility(boolean visible) {
        if (mVisibilityCallBack != null) {
            mVisibilityCallBack.setIsVisibility(visible);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bottomProgressBar.setVisibility(View.GONE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v == textureViewContainer) {
            if (state == STATE_PLAYING) {
                mediaInterface.pause();
                onStatePause();
                return;
            } else if (state == STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
                return;
            }
        }
        super.onClick(v);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // The page keeps its picture clean: no bars and no thin progress line.
        super.setAllControlsVisiblity(View.GONE, View.GONE, startBtn, loadingPro, posterImg,
                View.GONE, retryLayout);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        notifyVisibility(true);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        startButton.setVisibility(View.GONE);
        notifyVisibility(true);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        notifyVisibility(false);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        notifyVisibility(true);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        notifyVisibility(true);
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        notifyVisibility(true);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        notifyVisibility(true);
    }
}
