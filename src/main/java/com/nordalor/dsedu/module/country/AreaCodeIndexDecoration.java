package com.nordalor.dsedu.module.country;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 字母索引标题: a title bar with the group letter above the first row of each group, and the
 * current group's title kept stuck to the top of the list; the next group's title pushes it up
 * as it arrives. Rows come from a {@link SimpleRecyclerViewAdapter} of {@link Item}s. The letter
 * starts itemFontSize from the left, where the divider lines start too.
 */
public class AreaCodeIndexDecoration extends RecyclerView.ItemDecoration {
    private final int mTitleHeight;
    private final int mTextLeft;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AreaCodeIndexDecoration(int titleHeight, int titleBgColor, int titleFontSize, int titleColor, int itemFontSize) {
        mTitleHeight = titleHeight;
        mTextLeft = itemFontSize;
        mBgPaint.setColor(titleBgColor);
        mTextPaint.setColor(titleColor);
        mTextPaint.setTextSize(titleFontSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Item<?> item = getItem(parent, parent.getChildAdapterPosition(view));
        if (item != null && item.isHead()) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Item<?> item = getItem(parent, parent.getChildAdapterPosition(child));
            if (item != null && item.isHead()) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, item.getGroupName());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        Item<?> item = getItem(parent, position);
        if (item == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // When the next row starts another group, the stuck title moves up with the end of this
        // row so the two titles never overlap.
        Item<?> next = getItem(parent, position + 1);
        if (next != null && next.isHead() && first.getBottom() < top + mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        c.save();
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), item.getGroupName());
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int top, int right, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, mBgPaint);
        if (title == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
        c.drawText(title, left + mTextLeft, baseline, mTextPaint);
    }

    private Item<?> getItem(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof SimpleRecyclerViewAdapter)) {
            return null;
        }
        Object item = ((SimpleRecyclerViewAdapter<?, ?>) parent.getAdapter()).getItem(position);
        return item instanceof Item ? (Item<?>) item : null;
    }
}
