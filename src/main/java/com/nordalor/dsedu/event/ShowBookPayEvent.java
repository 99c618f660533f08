/*
 * Wraps one AudioItem that can be swapped through the setter after construction. Null is accepted
 * by both the constructor and the setter.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

/**
 * 开启绘本支付界面
 */
public class ShowBookPayEvent {
    private AudioItem mAudioItem;

    public ShowBookPayEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        mAudioItem = audioItem;
    }
}
