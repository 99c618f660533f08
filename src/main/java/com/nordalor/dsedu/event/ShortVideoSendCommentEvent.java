/*
 * Empty marker class with no fields or behaviour.
 */
package com.nordalor.dsedu.event;

/**
 * 发送评论
 */

public class ShortVideoSendCommentEvent {
    public ShortVideoSendCommentEvent() {
    }
}
