/*
 * Wraps one AudioItem that can be reassigned through the setter. There is no validation, so a null
 * item reaches whoever reads it.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

/**
 * 显示养成绘本
 */
public class ShowPracticeBookEvent {
    private AudioItem mAudioItem;

    public ShowPracticeBookEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        mAudioItem = audioItem;
    }
}
