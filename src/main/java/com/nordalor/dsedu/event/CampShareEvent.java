/*
 * Carries one int share id, stored unchecked and never changed after construction.
 */
package com.nordalor.dsedu.event;

/**
 * 营地分享
 */

public class CampShareEvent {
    private int mShareId;

    public CampShareEvent(int shareId) {
        mShareId = shareId;
    }

    public int getShareId() {
        return mShareId;
    }
}
