/*
 * Carries one int position, stored unchecked, so negative or out-of-range values pass through.
 */
package com.nordalor.dsedu.event;

/**
 * 视频列表点击
 */

public class VedioListClickEvent {
    private int mPosition;

    public VedioListClickEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
