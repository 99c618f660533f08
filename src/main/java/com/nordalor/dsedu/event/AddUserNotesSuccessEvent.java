/*
 * No fields or logic; its class alone is the signal.
 */
package com.nordalor.dsedu.event;

/**
 *添加笔记成功
 */

public class AddUserNotesSuccessEvent {
    public AddUserNotesSuccessEvent() {
    }
}
