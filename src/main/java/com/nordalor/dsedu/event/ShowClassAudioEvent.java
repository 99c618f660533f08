/*
 * Holds one AudioItem that is replaceable through its setter. Neither the setter nor the
 * constructor checks for null.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

public class ShowClassAudioEvent {
    private AudioItem mAudioItem;

    public ShowClassAudioEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        mAudioItem = audioItem;
    }
}
