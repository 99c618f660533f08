/*
 * Carries nothing but its type; the constructor does no work.
 */
package com.nordalor.dsedu.event;

/**
 * 测评状态修改成功通知
 */

public class AssessmentTestSuccessEvent {
    public AssessmentTestSuccessEvent() {
    }
}
