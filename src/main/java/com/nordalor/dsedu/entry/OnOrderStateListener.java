package com.nordalor.dsedu.entry;

/**
 * Callback of OrderStateEntry; also called on registration with the current flag, false until
 * first set.
 */
public interface OnOrderStateListener {
    /**
     * 可见回调
     * @param isVisibility    标记
     */
    public void onChanged(boolean isVisibility);
}
