/*
 * Holds one AudioItem set at construction with no setter. A null item is stored unchecked.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

public class PlayAudioEvent {
    private AudioItem mAudioItem;

    public PlayAudioEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }
}
