package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectChangeListener: given the date each time a
 * wheel of the time picker changes.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
