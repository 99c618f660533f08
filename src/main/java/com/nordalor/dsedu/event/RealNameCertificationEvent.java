/*
 * No fields; every instance is identical and carries nothing.
 */
package com.nordalor.dsedu.event;

/**
 *实名认证
 */

public class RealNameCertificationEvent {
    public RealNameCertificationEvent() {
    }
}
