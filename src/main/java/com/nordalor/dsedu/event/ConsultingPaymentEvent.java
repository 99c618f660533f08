/*
 * Empty marker type; instances carry no data at all.
 */
package com.nordalor.dsedu.event;

/**
 *咨询支付成功
 */

public class ConsultingPaymentEvent {
    public ConsultingPaymentEvent() {
    }
}
