/*
 * An empty marker whose only information is its class.
 */
package com.nordalor.dsedu.event;

/**
 *首页咨询事件通知
 */
public class GuideHomeEvent {
    public GuideHomeEvent() {
    }
}
