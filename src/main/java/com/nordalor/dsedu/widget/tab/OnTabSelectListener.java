package com.nordalor.dsedu.widget.tab;

/**
 * Told when a tab of a {@link CommonTabLayout} is chosen, or chosen again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
