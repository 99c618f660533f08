/*
 * Marker class without payload; only its type matters.
 */
package com.nordalor.dsedu.event;

/**
 *注册成功
 */

public class RegistrarationSuccessEvent {
    public RegistrarationSuccessEvent() {
    }
}
