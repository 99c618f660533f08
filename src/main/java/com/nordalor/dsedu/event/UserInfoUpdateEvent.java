/*
 * Holds no fields; the type is the entire signal.
 */
package com.nordalor.dsedu.event;

/**
 * 信息完善完成
 */

public class UserInfoUpdateEvent {
    public UserInfoUpdateEvent() {
    }
}
