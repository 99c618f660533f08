/*
 * No state is held; every instance is interchangeable.
 */
package com.nordalor.dsedu.event;

/**
 *提交满意度完成
 */

public class ServiceQuestionnaireSuccessEvent {
    public ServiceQuestionnaireSuccessEvent() {
    }
}
