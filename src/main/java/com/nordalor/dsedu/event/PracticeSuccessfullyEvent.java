/*
 * Empty marker type; instances hold no state whatsoever.
 */
package com.nordalor.dsedu.event;

/**
 *打卡成功
 */

public class PracticeSuccessfullyEvent {
    public PracticeSuccessfullyEvent() {
    }
}
