/*
 * Holds no state, so every instance is interchangeable with any other.
 */
package com.nordalor.dsedu.event;

/**
 * 申请成为养成老师完成
 */

public class ApplyTeacherSuccessfullyEvent {
    public ApplyTeacherSuccessfullyEvent() {
    }
}
