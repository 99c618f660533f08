/*
 * Carries no data; receivers can only react to its type.
 */
package com.nordalor.dsedu.event;

/**
 *注销成功
 */

public class UserWithdrawalEvent {
    public UserWithdrawalEvent() {
    }
}
