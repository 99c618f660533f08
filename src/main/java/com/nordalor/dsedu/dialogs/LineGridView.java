/*
 * Draws 2-pixel separator lines over a GridView's current children after they are drawn. The
 * column count is the view width divided by the first child's width. Each child's place in its
 * row, found from (i + 1) % columnNums, decides which of its edges get a line.
 */
package com.nordalor.dsedu.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 1、在gridview上添加横竖分割线分割每个单元格
 */
public class LineGridView extends GridView {

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineGridView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The first child drives both the empty check and the column count.
        View localView = getChildAt(0);
        // 没有任何内容?
        if (localView == null) {
            return;
        }

        //获取列数（根据第一个控件的宽度来判断）
        int columnNums = getWidth() / localView.getWidth();

        // The column count above uses integer division: a 720 px grid with 240 px cells gives 3,
        // and any remainder is dropped.
        int childCount = getChildCount();

        //画笔
        Paint localPaint;
        localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setStrokeWidth(2);

        localPaint.setColor(0xFFDCDCDC);

        // A single child gets only its right edge.
        if (childCount == 1) {
            View viewLocal = getChildAt(0);
            canvas.drawLine(viewLocal.getRight(), viewLocal.getTop(), viewLocal.getRight(), viewLocal.getBottom(), localPaint);
        } else {
            // Example with 3 columns and 5 children: i=0 is first column (1 % 3 == 1) and gets
            // bottom and right lines. i=1 is a middle cell with bottom, right and left lines. i=2
            // is last column (3 % 3 == 0) with bottom and left lines. i=3 repeats i=0, and i=4,
            // the last child, takes the middle branch. With columnNums 1, every cell takes the
            // last-column branch.
            for (int i =0; i < childCount; ++i) {
                View localView2 = getChildAt(i);

                if ((i + 1) % columnNums == 0) {
                    //最后一列
                    if (i + 1 == childCount) {
                        //划竖线
                        canvas.drawLine(localView2.getLeft(), localView2.getTop(), localView2.getLeft(), localView2.getBottom(), localPaint);
                    }
                    //划横线
                    canvas.drawLine(localView2.getLeft(), localView2.getBottom(), localView2.getRight(), localView2.getBottom(), localPaint);

                    canvas.drawLine(localView2.getLeft(), localView2.getTop(), localView2.getLeft(), localView2.getBottom(), localPaint);

                } else if ((i + 1) % columnNums == 1) {
                    // A cell that starts the last row and is the final child gets only its right
                    // edge, with no bottom line.
                    if (i + 1 == childCount) {
                        canvas.drawLine(localView2.getRight(), localView2.getTop(), localView2.getRight(), localView2.getBottom(), localPaint);
                    } else {
                        canvas.drawLine(localView2.getLeft(), localView2.getBottom(), localView2.getRight(), localView2.getBottom(), localPaint);

                        canvas.drawLine(localView2.getRight(), localView2.getTop(), localView2.getRight(), localView2.getBottom(), localPaint);
                    }
                } else {
                    canvas.drawLine(localView2.getLeft(), localView2.getBottom(), localView2.getRight(), localView2.getBottom(), localPaint);

                    canvas.drawLine(localView2.getRight(), localView2.getTop(), localView2.getRight(), localView2.getBottom(), localPaint);

                    canvas.drawLine(localView2.getLeft(), localView2.getTop(), localView2.getLeft(), localView2.getBottom(), localPaint);

                    if (i + 1 == childCount) {
                        canvas.drawLine(localView2.getRight(), localView2.getTop(), localView2.getRight(), localView2.getBottom(), localPaint);
                    }
                }
            }
        }
    }
}
