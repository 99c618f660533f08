/*
 * No fields, no logic; only its class carries meaning.
 */
package com.nordalor.dsedu.event;

/**
 *定制模型
 */

public class CustomMadeEvent {
    public CustomMadeEvent() {
    }
}
