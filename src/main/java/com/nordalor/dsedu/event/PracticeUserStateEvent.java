/*
 * Stateless class whose type alone conveys its meaning.
 */
package com.nordalor.dsedu.event;

/**
 *返回养成课程首页事件
 */

public class PracticeUserStateEvent {
    public PracticeUserStateEvent() {
    }
}
