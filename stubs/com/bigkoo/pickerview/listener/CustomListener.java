package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener: given the view inflated from the picker's
 * custom layout.
 */
public interface CustomListener {
    void customLayout(View v);
}
