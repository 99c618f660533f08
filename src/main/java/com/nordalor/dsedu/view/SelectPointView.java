/*
 * Draws a horizontal row of filled circles, with the one at the selected index in the selection
 * colour and the rest in the other colour. The count and selected index are set from outside;
 * onMeasure sizes the view to fit the circles unless given an exact width, and onDraw paints them
 * left to right. After construction the radius and padding are the 3 dp and 6 dp from init.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nordalor.dsedu.utils.ConvertUtils;

public class SelectPointView extends View {

    /**
     * Read from the system display metrics, so it is fixed for the class and does not follow the
     * view's own context.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private int mTotalPoint = 0;
    private int mSelectPoint;
    private int POINT_RADIUS = (int) (5 * DENSITY);
    private int POINT_PADDING;
    private int SELECT_COLOR = 0XFFFFB33C;
    private int OTHER_COLOR = 0XFFE5E5E5;

    private Paint mSelectPaint;
    private Paint mOtherPaint;

    public SelectPointView(Context context) {
        super(context);
        POINT_PADDING = (int) (8 * DENSITY);
        init();
    }

    public SelectPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        POINT_PADDING = (int) (8 * DENSITY);
        init();
    }

    public SelectPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        POINT_PADDING = (int) (8 * DENSITY);
        init();
    }
    
    /**
     * Only the paints change here; the new colours show on the next draw.
     */
    public void setColors(int selectColor, int otherColor) {
    	SELECT_COLOR = selectColor;
    	OTHER_COLOR = otherColor;
    	mSelectPaint.setColor(selectColor);
    	mOtherPaint.setColor(OTHER_COLOR);
    }
    
    public void setPointRadiusDP(int radiusDP) {
    	POINT_RADIUS = (int)(radiusDP * DENSITY);
    }

    public void setPointPaddingDP(int paddingDP) {
        POINT_PADDING = (int) (paddingDP * DENSITY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // Wrap-content width is two radii per circle plus padding between them. Example: 4 circles
        // with a 6 px radius and 12 px padding give 36 + 48 = 84 px; no circles give width 0.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            if (mTotalPoint > 0) {
                int paddingArea = POINT_PADDING * (mTotalPoint - 1);
                int pointArea = POINT_RADIUS * 2 * mTotalPoint;
                width = paddingArea + pointArea;
            }

        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        }

        if (heightSpecMode != MeasureSpec.EXACTLY) {
            height = POINT_RADIUS * 2;
        } else {
            height = heightSpecSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fewer than two circles draw nothing, though a single circle is still given a measured
        // width.
        if (mTotalPoint < 2){
            return;
        }

        canvas.save();
        // Moves the origin to the first circle's centre; each pass then steps one diameter plus
        // padding right, and restore drops these shifts.
        canvas.translate(POINT_RADIUS, POINT_RADIUS);

        for (int i = 0; i < mTotalPoint; i++) {
            // A selected index outside 0 to total-1 leaves every circle in the other colour.
            if (i == mSelectPoint) {
                canvas.drawCircle(0, 0, POINT_RADIUS, mSelectPaint);
            } else {
                canvas.drawCircle(0, 0, POINT_RADIUS, mOtherPaint);
            }
            canvas.translate(POINT_RADIUS * 2 + POINT_PADDING, 0);
        }
        canvas.restore();
    }

    private void init() {
        POINT_RADIUS = ConvertUtils.dp2px(getContext(), 3.0f);
        POINT_PADDING = ConvertUtils.dp2px(getContext(), 6.0f);
        mSelectPaint = new Paint();
        mOtherPaint = new Paint();
        mSelectPaint.setAntiAlias(true);
        mOtherPaint.setAntiAlias(true);
        mSelectPaint.setColor(SELECT_COLOR);
        mOtherPaint.setColor(OTHER_COLOR);
    }

    public int getTotalPoint() {
        return mTotalPoint;
    }

    /**
     * A new count changes the measured width, so layout is requested as well as a redraw;
     * setSelectPoint only redraws.
     */
    public void setTotalPoint(int totalPoint) {
        mTotalPoint = totalPoint;
        requestLayout();
        invalidate();
    }

    public int getSelectPoint() {
        return mSelectPoint;
    }

    public void setSelectPoint(int selectPoint) {
        mSelectPoint = selectPoint;
        invalidate();
    }
}
