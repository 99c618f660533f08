/*
 * Carries one int type whose meaning and range this class neither defines nor checks.
 */
package com.nordalor.dsedu.event;

/**
 * 志愿填报首页的创建事件
 */

public class VolunteerEvent {
    private int type;
    public VolunteerEvent(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
}
