/*
 * Wraps one AudioItem that is fixed once constructed and returned as is, including null.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

public class PlaySwitchEvent {
    private AudioItem mAudioItem;

    public PlaySwitchEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }
}
