/*
 * Empty marker; receivers learn only that it arrived.
 */
package com.nordalor.dsedu.event;

/**
 * 动画滚动到第一个
 */
public class ScrollToTopEvent {
    public ScrollToTopEvent() {
    }
}
