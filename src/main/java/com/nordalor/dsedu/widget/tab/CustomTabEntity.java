package com.nordalor.dsedu.widget.tab;

import androidx.annotation.DrawableRes;

/**
 * One tab of a {@link CommonTabLayout}: its title and its two icons.
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
