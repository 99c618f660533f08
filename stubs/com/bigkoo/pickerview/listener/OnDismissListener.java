package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnDismissListener: told (with the picker) when it closes.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
