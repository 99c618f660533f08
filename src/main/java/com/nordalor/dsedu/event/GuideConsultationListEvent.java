/*
 * No state is carried; only its type identifies it.
 */
package com.nordalor.dsedu.event;

/**
 *咨询列表接口事件通知
 */
public class GuideConsultationListEvent {

    public GuideConsultationListEvent() {
    }
}
