/*
 * Connects a MagicIndicator to a ViewPager2 by registering a page-change callback that forwards
 * each scroll, selection and scroll-state event to the indicator, so the indicator follows swipes.
 * Each call to bind registers another callback, and none is unregistered here.
 */
package com.nordalor.dsedu.utils;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicatorUtils {


    public static void bind(MagicIndicator magicIndicator, ViewPager2 viewPager2) {
        // The anonymous callback keeps a reference to magicIndicator for as long as the ViewPager2
        // holds it.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
