/*
 * Holds no data; only the class identifies what it signals.
 */
package com.nordalor.dsedu.event;

/**
 *班级群添加
 */
public class ClassGroupAddSuccessEvent {
    public ClassGroupAddSuccessEvent() {
    }
}
