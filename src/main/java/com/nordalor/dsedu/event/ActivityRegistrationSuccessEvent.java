package com.nordalor.dsedu.event;

/**
 * 活动报名成功
 */

public class ActivityRegistrationSuccessEvent {
}
