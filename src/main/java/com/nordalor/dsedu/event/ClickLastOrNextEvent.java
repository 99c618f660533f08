/*
 * Carries one int click type. This class gives the values no meaning and does no range check.
 */
package com.nordalor.dsedu.event;

public class ClickLastOrNextEvent {
    private int mClickType;

    public ClickLastOrNextEvent(int clickType) {
        mClickType = clickType;
    }

    public int getClickType() {
        return mClickType;
    }
}
