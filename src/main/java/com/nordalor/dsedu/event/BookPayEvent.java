/*
 * Wraps one AudioItem that can be replaced through the setter after construction. Null is never
 * rejected, so a receiver may get null.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

/**
 * 绘本支付完成
 */
public class BookPayEvent {
    private AudioItem mAudioItem;

    public BookPayEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        mAudioItem = audioItem;
    }
}
