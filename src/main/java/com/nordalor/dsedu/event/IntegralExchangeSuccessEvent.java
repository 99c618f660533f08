/*
 * Carries no payload; its arrival is the whole message.
 */
package com.nordalor.dsedu.event;

/**
 * 兑换完成
 */

public class IntegralExchangeSuccessEvent {
    public IntegralExchangeSuccessEvent() {
    }
}
