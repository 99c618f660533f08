/*
 * Wraps one AudioItem that can be replaced later through the setter. Neither the constructor nor
 * the setter checks for null, so receivers may see null.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

/**
 * 点击打卡的广播
 */
public class PracticingPunchEvent {
    private AudioItem mAudioItem;

    public PracticingPunchEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        mAudioItem = audioItem;
    }
}
