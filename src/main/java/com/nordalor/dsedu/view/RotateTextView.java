/*
 * Draws its text rotated by 325 degrees clockwise, which is 35 degrees counter-clockwise, around
 * the view's centre. It rotates the canvas before the normal TextView drawing, so only the drawing
 * turns, not the measured size.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 旋转绘制的TextView
 */
public class RotateTextView extends AppCompatTextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //旋转角度
        int angle = 325;
        //旋转中心点
        int px = getMeasuredWidth()/2;
        // Example: a measured size of 200 by 80 gives the pivot point (100, 40).
        int py = getMeasuredHeight()/2;
        //旋转画布
        canvas.rotate(angle,px,py);
        //使用旋转之后的画布进行绘制
        super.onDraw(canvas);
    }
}
