/*
 * Fieldless marker class; the constructor performs no work.
 */
package com.nordalor.dsedu.event;

/**
 * 激活显示
 */

public class MemberActivationShowEvent {
    public MemberActivationShowEvent() {
    }
}
