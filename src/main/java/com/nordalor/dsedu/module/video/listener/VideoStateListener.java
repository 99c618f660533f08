/*
 * Declares the callbacks through which a player reports preparing, playing, pausing, completion,
 * taps, control-timer starts and progress changes.
 */
package com.nordalor.dsedu.module.video.listener;

/**
 * 播放器状态监听接口
 */
public interface VideoStateListener {

    /**
     * 播放准备中
     */
    void onPreparing();
    
    /**
     * 视频播放中
     */
    void onPlaying();

    /**
     * 播放暂停
     */
    void onPause();

    /**
     * 播放完成
     */
    void onComplete();

    /**
     * 正常状态
     */
    void onStateNormal();

    void onStart();

    void onStartClick();

    void onStartDismissControlViewTimer();

    void onProgressChanged(int progress);

    void onTouch();
}
