/*
 * Fieldless type; its presence alone is the message.
 */
package com.nordalor.dsedu.event;

/**
 *发送消息未读通知
 */

public class SendMessageNotEvent {
    public SendMessageNotEvent() {
    }
}
