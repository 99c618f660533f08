/*
 * Empty class whose constructor does nothing and stores nothing.
 */
package com.nordalor.dsedu.event;

/**
 * 兑换月卡成功
 */

public class ExChangeCardSuccessEvent {
    public ExChangeCardSuccessEvent() {
    }
}
