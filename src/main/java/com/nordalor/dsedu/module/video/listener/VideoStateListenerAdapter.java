/*
 * Implements every VideoStateListener callback with an empty body, so a subclass overrides only
 * the callbacks it needs and the rest do nothing.
 */
package com.nordalor.dsedu.module.video.listener;

public class VideoStateListenerAdapter implements VideoStateListener {

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStateNormal() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStartClick() {

    }

    @Override
    public void onStartDismissControlViewTimer() {

    }

    /**
     * The progress value is ignored unless a subclass overrides this method.
     */
    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onTouch() {

    }
}
