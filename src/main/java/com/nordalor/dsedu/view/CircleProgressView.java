/*
 * Draws a circular progress ring with a centered percentage label and reports progress changes to
 * an optional listener. setCurrentProgress clamps the value, fires the listener callbacks and
 * calls invalidate, and onDraw then repaints from currentProgress and mRadius. mRadius is set only
 * in onSizeChanged, so it stays 0 until the view has been laid out. The other constructors
 * delegate to the three-argument one, which reads colors, maximum, ring width and text size from
 * XML attributes.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nordalor.dsedu.R;

public class CircleProgressView extends View {
    private Paint mPaint;  // 画笔
    private int mRadius;   // 圆的半径
    private int currentProgress = 0;    // 当前进度

    private int backgroundColor;        // 背景色
    private int progressColor;          // 进度条颜色
    private int foregroundColor;        // 中间色
    private int fontColor;              // 字体颜色
    private int maxProgress;            // 最大进度
    private int progressWidth;          // 进度宽度
    private int textSize;               // 字体大小

    private ProgressedListener listener;

    public interface ProgressedListener {
        void progressLoading(int currentProgress);     // 载入中，返回当前值

        void startLoad();                              // 开始加载

        void loadEnd();                                // 加载结束
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the CircleProgressView styleable, each with a
        // fallback default, and recycle comes after all reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        backgroundColor = typedArray.getColor(0, Color.WHITE);
        foregroundColor = typedArray.getColor(2, Color.WHITE);
        progressColor = typedArray.getColor(4, Color.BLUE);
        fontColor = typedArray.getColor(1, Color.BLUE);
        maxProgress = typedArray.getInteger(3, 100);
        progressWidth = typedArray.getDimensionPixelOffset(6, 10);
        textSize = typedArray.getDimensionPixelOffset(5, 10);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 根据控件尺寸取较短边设置圆的半径
        if (w > h) {
            // Integer half of the shorter side, so a 300x200 view gets radius 100.
            mRadius = h / 2;
        } else {
            mRadius = w / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先绘制背景
        mPaint.setColor(backgroundColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mPaint);
        // 1.绘制进度条
        mPaint.setColor(progressColor);
        RectF oval = new RectF(getWidth() / 2 - mRadius, getHeight() / 2 - mRadius, getWidth() / 2
                + mRadius, getHeight() / 2 + mRadius);
        // Fraction of a full turn: 25 of 100 gives 90 degrees; the float cast keeps the division
        // from truncating to 0.
        float sweepAngle = ((float) currentProgress / maxProgress) * 360;
        // Starting at -90 puts the wedge's start at twelve o'clock, and useCenter true draws a
        // filled pie slice.
        canvas.drawArc(oval, -90, sweepAngle, true, mPaint);

        // 2.绘制内填充
        mPaint.setColor(foregroundColor);
        // The smaller circle covers the slice's middle and leaves a ring progressWidth pixels
        // thick, so the paint order of background, slice and fill matters.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius - progressWidth, mPaint);
        // 3.绘制进度百分比
        mPaint.setColor(fontColor);
        mPaint.setTextSize(textSize);

        String text = currentProgress + "%";

        if (currentProgress >= 100) {
            text = "已完成";
        }

        // Half the measured text width is subtracted to center the text horizontally, and half the
        // width of "%" is added to the baseline to push it down toward the vertical center.
        canvas.drawText(text, getWidth() / 2 - mPaint.measureText(text) / 2, getHeight() / 2
                + mPaint.measureText("%") / 2, mPaint);
    }

    /**
     * 提供给外部联动控制的方法，控制当前进度
     *
     * @param progress 当前进度
     */
    public void setCurrentProgress(int progress) {
        // When the value is clamped, startLoad or loadEnd fires first, and progressLoading always
        // fires afterwards with the stored value: 150 with a maximum of 100 stores 100, calls
        // loadEnd, then progressLoading(100).
        if (progress <= 0) {
            progress = 0;
            if (listener != null) {
                listener.startLoad();   // 开始加载
            }
        }

        if (progress >= maxProgress) {
            progress = maxProgress;
            if (listener != null) {
                listener.loadEnd();     // 加载结束
            }
        }

        currentProgress = progress;

        if (listener != null) {
            listener.progressLoading(currentProgress);   // 正在加载
        }

        invalidate();
    }

    public void setListener(ProgressedListener listener) {
        this.listener = listener;
    }
}
