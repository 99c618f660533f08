/*
 * Holds one ShortVideoItem passed to the constructor and returned uncopied by the getter. There is
 * no setter and no null check.
 */
package com.nordalor.dsedu.event;

import com.nordalor.dsedu.data.ShortVideoItem;

public class ShortVideoPraiseEvent {
    private ShortVideoItem mShortVideoItem;

    public ShortVideoPraiseEvent(ShortVideoItem shortVideoItem) {
        mShortVideoItem = shortVideoItem;
    }

    public ShortVideoItem getShortVideoItem() {
        return mShortVideoItem;
    }
}
