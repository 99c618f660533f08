/*
 * Empty marker class whose instances carry no data beyond their type.
 */
package com.nordalor.dsedu.event;

/**
 * 答疑申请服务
 */

public class AnswerServiceApplyEvent {
    public AnswerServiceApplyEvent() {
    }
}
