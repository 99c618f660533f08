/*
 * Empty marker class with no state; every instance is alike.
 */
package com.nordalor.dsedu.event;

/**
 * 营地支付成功
 */

public class CampPaySuccessEvent {
    public CampPaySuccessEvent() {
    }
}
