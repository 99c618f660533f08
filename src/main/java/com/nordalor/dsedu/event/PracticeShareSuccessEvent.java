/*
 * No data inside; its class is the only signal.
 */
package com.nordalor.dsedu.event;

/**
 *领取积分成功
 */

public class PracticeShareSuccessEvent {
    public PracticeShareSuccessEvent() {
    }
}
