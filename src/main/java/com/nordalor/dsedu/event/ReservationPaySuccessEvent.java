/*
 * Holds no data; the constructor does nothing.
 */
package com.nordalor.dsedu.event;

/**
 *预约支付成功
 */

public class ReservationPaySuccessEvent {
    public ReservationPaySuccessEvent() {
    }
}
