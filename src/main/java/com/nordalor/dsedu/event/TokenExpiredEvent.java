/*
 * Stateless type; an instance carries nothing but its class.
 */
package com.nordalor.dsedu.event;

/**token过期
 */

public class TokenExpiredEvent {
    public TokenExpiredEvent() {
    }
}
