package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's IPickerViewData (com.contrarywind): an option that gives
 * the text its wheel shows.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
