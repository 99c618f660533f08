package com.nordalor.dsedu.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar sizes for layouts drawn under a transparent status bar.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Moves the view's content below the status bar: the top padding grows by the status bar
     * height, and so does a fixed height.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
