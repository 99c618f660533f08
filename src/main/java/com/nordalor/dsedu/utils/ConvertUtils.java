/*
 * Pixel and dp conversions, screen size lookups, and a TabLayout helper that picks fixed or
 * scrolling tabs from the tabs' measured widths.
 */
package com.nordalor.dsedu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Unit conversions and screen sizes.
 */
public class ConvertUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 is 27.5 and
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to px with the system display metrics, for code without a Context.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        // Unlike dp2px, this does not round, so the result can be fractional.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Tabs that fit in the width fill it (fixed mode); otherwise the strip scrolls. Call after
     * the tabs are added.
     */
    public static void dynamicSetTabLayoutMode(final TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        // Posted so it runs after layout, when the TabLayout has a width and its tabs exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int tabsWidth = 0;
                // The tabs are children of the TabLayout's first child. Each one is measured
                // unconstrained to get its natural width.
                View strip = tabLayout.getChildAt(0);
                if (strip instanceof ViewGroup) {
                    ViewGroup tabs = (ViewGroup) strip;
                    for (int i = 0; i < tabs.getChildCount(); i++) {
                        View tab = tabs.getChildAt(i);
                        tab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        tabsWidth += tab.getMeasuredWidth();
                    }
                }
                DisplayMetrics dm = tabLayout.getResources().getDisplayMetrics();
                // Before layout the width is still 0, so the screen width is used instead.
                int available = tabLayout.getWidth() > 0 ? tabLayout.getWidth() : dm.widthPixels;
                // Example: three 200px tabs in a 720px layout sum to 600, so they fill the width.
                // Three 300px tabs sum to 900, so the strip scrolls.
                if (tabsWidth <= available) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        });
    }
}
