/*
 * Draws one row's marker column for a vertical time line. onDraw works out where the line sits,
 * how big the point is and how far down the point lies from the view's size and from whether any
 * text is set. It then paints the line segment, the point in one of three styles and the
 * right-aligned texts to the point's left. Every setter only stores its value and calls
 * invalidate, and onDraw reads all of them on each pass, so they can be called in any order.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The left column of a time line row: a vertical line through a point, with a big and a small
 * text (e.g. day and month) beside the point. The head row's line starts at the point and the
 * foot row's line ends there.
 */
public class TimeAxisView extends View {

    /** Filled point. */
    public static final int SHAPE_SOLID = 0;
    /** Hollow ring. */
    public static final int SHAPE_HOLLOW = 1;
    /** Filled point inside a ring. */
    public static final int SHAPE_RING = 2;

    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    private static final int POINT_COLOR = Color.parseColor("#F4254F");
    private static final int BIG_TEXT_COLOR = Color.parseColor("#333333");
    private static final int SMALL_TEXT_COLOR = Color.parseColor("#999999");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once; every dp size in onDraw is multiplied by it.
     */
    private final float mDensity;
    private String mBigText;
    private String mSmallText;
    private int mCircleShape = SHAPE_SOLID;
    private boolean mHeadView;
    private boolean mFootView;
    private float mPointRadius;

    public TimeAxisView(Context context) {
        this(context, null);
    }

    public TimeAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // Default point radius is 5 dp, e.g. 10 px at density 2.
        mPointRadius = 5 * mDensity;
    }

    public void setBigText(String bigText) {
        mBigText = bigText;
        invalidate();
    }

    public void setSmallText(String smallText) {
        mSmallText = smallText;
        invalidate();
    }

    /**
     * @param shape {@link #SHAPE_SOLID}, {@link #SHAPE_HOLLOW} or {@link #SHAPE_RING}
     */
    public void setCircleShape(int shape) {
        mCircleShape = shape;
        invalidate();
    }

    /**
     * True starts the line at the point instead of at the top of the view.
     */
    public void isHeadView(boolean headView) {
        mHeadView = headView;
        invalidate();
    }

    public void isFootView(boolean footView) {
        mFootView = footView;
        invalidate();
    }

    /**
     * The point's radius in pixels; it is kept within the view's width.
     */
    public void setPointRadius(int radius) {
        // The value is used as raw pixels, with no density scaling, unlike the 5 dp default.
        mPointRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and there is nothing to place.
        if (width <= 0 || height <= 0) {
            return;
        }
        // With both texts null the whole width goes to the line; otherwise the left 60% is kept
        // for text and the line is centred in the remaining 40%. Example: width 100 with text
        // gives textSpace 60 and lineX 60 + 20 = 80.
        float textSpace = (mBigText == null && mSmallText == null) ? 0 : width * 0.6f;
        float lineX = textSpace + (width - textSpace) / 2f;
        // The radius is clamped to half the line column less 1 dp. At density 2 and width 100 with
        // text the cap is 40 / 2 - 2 = 18, so a 10 px radius stays 10 and a 30 px radius becomes
        // 18.
        float radius = Math.min(mPointRadius, (width - textSpace) / 2f - mDensity);
        // The point centre sits at least 20 dp down, or one radius if that is larger, so the top
        // of the circle is not cut off. Example: density 2, radius 10 gives 40 px.
        float pointY = Math.max(radius, 20 * mDensity);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(LINE_COLOR);
        // The line is 1 dp wide, centred on lineX.
        float lineHalf = mDensity / 2f;
        float lineTop = mHeadView ? pointY : 0;
        float lineBottom = mFootView ? pointY : height;
        // When a row is both head and foot, top and bottom are both pointY, so no line is drawn.
        if (lineBottom > lineTop) {
            canvas.drawRect(lineX - lineHalf, lineTop, lineX + lineHalf, lineBottom, mPaint);
        }

        mPaint.setColor(POINT_COLOR);
        if (mCircleShape == SHAPE_HOLLOW) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity * 1.5f);
            // The 1.5 dp stroke is centred on the path, so drawing it 1 dp inside puts its outer
            // edge at radius - 0.25 dp.
            canvas.drawCircle(lineX, pointY, radius - mDensity, mPaint);
            // The paint is shared, so FILL is restored before the text is drawn with it.
            mPaint.setStyle(Paint.Style.FILL);
        } else if (mCircleShape == SHAPE_RING) {
            // The ring is a translucent full disc (alpha 0x55 of 0xff) under an opaque disc of
            // half the radius. Alpha is set after setColor because setColor resets it.
            mPaint.setAlpha(0x55);
            canvas.drawCircle(lineX, pointY, radius, mPaint);
            mPaint.setAlpha(0xff);
            canvas.drawCircle(lineX, pointY, radius / 2f, mPaint);
        } else {
            // Any shape value other than HOLLOW or RING draws a solid point.
            canvas.drawCircle(lineX, pointY, radius, mPaint);
        }

        if (textSpace > 0) {
            // Both texts end 2 dp left of the text column's right edge.
            mPaint.setTextAlign(Paint.Align.RIGHT);
            float right = textSpace - 2 * mDensity;
            if (mBigText != null) {
                mPaint.setColor(BIG_TEXT_COLOR);
                // Size is 16 dp scaled by the user's font scale, the same way sp units scale.
                mPaint.setTextSize(16 * mDensity * getResources().getConfiguration().fontScale);
                canvas.drawText(mBigText, right, pointY + 6 * mDensity, mPaint);
            }
            if (mSmallText != null) {
                mPaint.setColor(SMALL_TEXT_COLOR);
                mPaint.setTextSize(11 * mDensity * getResources().getConfiguration().fontScale);
                // The small text's baseline is 22 dp below the point centre, placing it under the
                // big text, whose baseline is 6 dp below.
                canvas.drawText(mSmallText, right, pointY + 22 * mDensity, mPaint);
            }
        }
    }
}
