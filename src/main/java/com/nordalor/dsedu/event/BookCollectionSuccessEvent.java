/*
 * Wraps one AudioItem that is fixed at construction; there is no setter, and null is accepted
 * unchecked.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.AudioItem;

/**
 * 绘本收藏 完成
 */
public class BookCollectionSuccessEvent {
    private AudioItem mAudioItem;

    public BookCollectionSuccessEvent(AudioItem audioItem) {
        mAudioItem = audioItem;
    }

    public AudioItem getAudioItem() {
        return mAudioItem;
    }
}
