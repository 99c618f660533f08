/*
 * Draws a two-state switch directly on a Canvas, keeping its state in one boolean. The click
 * listener installed in the constructor calls toggle(), which flips the flag, requests a redraw
 * and reports the new state. setToggleOn and setToggleOff change the flag and redraw without
 * notifying. onDraw reads the flag on every pass to choose the colours and the knob position.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap, or {@link #toggle()}, flips
 * it and tells the listener; setToggleOn/setToggleOff only set the state, without a callback.
 */
public class SwitchButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#F4254F");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#DADBDA");
    private static final int OFF_COLOR = Color.WHITE;
    private static final int SPOT_COLOR = Color.WHITE;

    /**
     * One Paint and one RectF are reused on every draw so onDraw allocates nothing. The colour is
     * therefore set again before each shape.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // A caller that sets its own click listener replaces this one, and tapping then no longer
        // toggles.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    /**
     * Flips the state and notifies the listener.
     */
    public void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The 50×30 dp default, for example 100×60 px at density 2, is used as given for an
        // UNSPECIFIED spec. It is capped by an AT_MOST limit and replaced by an EXACTLY size.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The track ends are semicircles of radius h/2. The border is a fifteenth of the height
        // but at least 1 px, so a height of 60 gives radius 30 and border 4.
        float radius = h / 2f;
        float border = Math.max(1f, h / 15f);

        mPaint.setColor(mToggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // When off, a white rounded rect inset by border covers the grey one, leaving only a grey
        // outline of that width.
        if (!mToggleOn) {
            mPaint.setColor(OFF_COLOR);
            mRect.set(left + border, top + border, left + w - border, top + h - border);
            canvas.drawRoundRect(mRect, radius - border, radius - border, mPaint);
        }
        // The knob centre sits one radius in from the right end when on and from the left end when
        // off, so it lines up with the track's rounded end.
        float cx = mToggleOn ? left + w - radius : left + radius;
        mPaint.setColor(mToggleOn ? SPOT_COLOR : OFF_BORDER_COLOR);
        canvas.drawCircle(cx, top + radius, radius - border, mPaint);
        // When off, a white circle inset by another border turns the grey knob into a grey ring.
        if (!mToggleOn) {
            mPaint.setColor(SPOT_COLOR);
            canvas.drawCircle(cx, top + radius, radius - 2 * border, mPaint);
        }
    }
}
