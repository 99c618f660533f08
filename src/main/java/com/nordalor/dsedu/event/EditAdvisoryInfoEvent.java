/*
 * Stateless marker class, so any two instances are equivalent.
 */
package com.nordalor.dsedu.event;

/**
 * 编辑成功
 */

public class EditAdvisoryInfoEvent {
    public EditAdvisoryInfoEvent() {
    }
}
