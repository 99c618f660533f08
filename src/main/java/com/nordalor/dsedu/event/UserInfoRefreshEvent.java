/*
 * Empty marker class whose constructor stores nothing.
 */
package com.nordalor.dsedu.event;

/**
 * 信息完善缓存界面刷新
 */

public class UserInfoRefreshEvent {
    public UserInfoRefreshEvent() {
    }
}
