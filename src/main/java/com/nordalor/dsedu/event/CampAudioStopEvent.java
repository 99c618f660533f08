/*
 * No fields or logic; its type is the whole message.
 */
package com.nordalor.dsedu.event;

/**
 *营地音频停止
 */

public class CampAudioStopEvent {
    public CampAudioStopEvent() {
    }
}
