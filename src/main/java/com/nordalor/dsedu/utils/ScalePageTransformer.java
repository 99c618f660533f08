/*
 * Shrinks ViewPager pages vertically as they move away from the center.
 */
package com.nordalor.dsedu.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private final static float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        // Scale is 1 minus the page's distance from center, floored at MIN_SCALE: position 0.05
        // gives 0.95, 0.5 gives 0.9, and pages more than one width away stay at 0.9.
        float mScale = Math.max(MIN_SCALE, 1 - Math.abs(position));

        if (position < -1) {
            view.setScaleY(MIN_SCALE);
        } else if (position <= 0) {
            view.setScaleY(mScale);
        } else if (position <= 1) {
            view.setScaleY(mScale);
        } else {
            view.setScaleY(MIN_SCALE);
        }

    }
}
