/*
 * Draws the theme's list divider between rows. getItemOffsets reserves the divider's intrinsic
 * height (vertical) or width (horizontal) after each row except the last. onDraw paints the
 * drawable into that gap for each visible child. Both do nothing when the theme has no listDivider
 * drawable.
 */
package com.nordalor.dsedu.module.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between rows, with no divider after the last row. startPadding and
 * endPadding inset it from the left and right (vertical lists) or top and bottom (horizontal).
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mStartPadding;
    private final int mEndPadding;

    public ListDividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 0, 0);
    }

    public ListDividerItemDecoration(Context context, int orientation, int startPadding, int endPadding) {
        // Reads listDivider from the context's theme; the TypedArray is recycled as soon as the
        // drawable is taken from it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Any value other than HORIZONTAL becomes VERTICAL, so the two branches in onDraw and
        // getItemOffsets cover every case.
        mOrientation = orientation == HORIZONTAL ? HORIZONTAL : VERTICAL;
        mStartPadding = startPadding;
        mEndPadding = endPadding;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || parent.getLayoutManager() == null) {
            return;
        }
        // Example: 10 items give lastPosition 9, so children at positions 0 to 8 get a divider and
        // position 9 does not.
        int lastPosition = state.getItemCount() - 1;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= lastPosition) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                int left = parent.getPaddingLeft() + mStartPadding;
                int right = parent.getWidth() - parent.getPaddingRight() - mEndPadding;
                // Adding the row's translation keeps the divider moving with the row while it
                // animates; the bottom margin puts it just below the row, inside the gap
                // getItemOffsets reserved.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            } else {
                int top = parent.getPaddingTop() + mStartPadding;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mEndPadding;
                // Same placement rule as the vertical case, taken along the x axis: after the
                // right margin and moved with the row's x translation.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Uses the same last-row rule as onDraw, so no space is reserved where no divider is
        // drawn; with no drawable every offset is zero.
        if (mDivider == null || parent.getChildAdapterPosition(view) >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
