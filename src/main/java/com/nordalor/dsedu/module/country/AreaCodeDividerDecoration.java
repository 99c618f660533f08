/*
 * Draws a one-pixel line under each visible RecyclerView child except the last, inset by fixed
 * left and right paddings.
 */
package com.nordalor.dsedu.module.country;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  分隔线
 */

public class AreaCodeDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mPaddingLeft;
    private final int mPaddingRight;


    AreaCodeDividerDecoration(Drawable divider, int paddingLeft, int paddingRight) {
        mDivider = divider;

        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        // Stops at count - 1, so no line is drawn below the last visible child.
        for (int i = 0; i < count - 1; i++) {
            final View view = parent.getChildAt(i);

            final int right = view.getRight() - mPaddingRight;

            // The left edge is the fixed padding, not the child's left. For a child with right
            // 1080 and bottom 200 and paddings of 16, the bounds are (16, 199, 1064, 200),
            // whatever the drawable's own height.
            mDivider.setBounds(mPaddingLeft, view.getBottom() - 1, right, view.getBottom());
            mDivider.draw(c);
        }

    }
}
