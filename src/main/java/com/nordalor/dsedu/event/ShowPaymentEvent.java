/*
 * Carries one AudioItem that the setter may change after construction. Null is stored without any
 * check, so readers may receive it.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

/**
 * 开启支付界面
 */
public class ShowPaymentEvent {
    private AudioItem mAudioItem;

    public ShowPaymentEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        mAudioItem = audioItem;
    }
}
