/*
 * Marker without data; each instance is the same as any other.
 */
package com.nordalor.dsedu.event;

/**
 * 专属课程返回隐藏音频播放模块
 */
public class ExclusiveCourseHideEvent {
    public ExclusiveCourseHideEvent() {
    }
}
