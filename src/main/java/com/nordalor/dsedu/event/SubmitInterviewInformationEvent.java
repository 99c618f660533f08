/*
 * Marker without data; only its class identifies it.
 */
package com.nordalor.dsedu.event;

/**
 * 预约-服务答疑-访谈信息提交成功
 */

public class SubmitInterviewInformationEvent {
    public SubmitInterviewInformationEvent() {
    }
}
