/*
 * Shows a score inside a circle that a moving wave fills to a percent. While the view is attached,
 * a repeating two-second linear animator moves mWaveShift from 0 to 1 and redraws on each frame.
 * onDraw draws a border ring, clips to the inner circle and fills two sine-topped shapes half a
 * period apart up to the level for mPercent. It then centres the score, switching its color once
 * the wave covers the centre. setScore and setPercent only store their value and invalidate.
 */
package com.nordalor.dsedu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round gauge of the user's points: a moving wave fills the circle up to the given percent and
 * the score is written in the middle.
 */
public class WaveLoadingView extends View {

    private static final int BORDER_COLOR = Color.parseColor("#FFD9DF");
    private static final int WAVE_COLOR = Color.parseColor("#F4254F");
    private static final int BACK_WAVE_COLOR = Color.parseColor("#80F4254F");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();
    private final float mDensity;
    private int mScore;
    private int mPercent;
    /**
     * Wave phase in whole periods, 0 to 1, written by the animator on each frame.
     */
    private float mWaveShift;
    private ValueAnimator mAnimator;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setScore(int score) {
        mScore = score;
        invalidate();
    }

    /**
     * The fill level, kept within 0..100.
     */
    public void setPercent(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is built once and kept; each attach starts it again and each detach cancels
        // it, so it runs only while the view is in a window.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mWaveShift = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side decides the circle's size; the circle is centred in the view.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float border = 3 * mDensity;
        // The border stroke is centred on its path, so drawing it at radius + border / 2 puts its
        // outer edge at size / 2. Example: size 200 at density 2 gives border 6 and radius 94, so
        // the stroke spans 94 to 100.
        float radius = size / 2f - border;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(border);
        mPaint.setColor(BORDER_COLOR);
        canvas.drawCircle(cx, cy, radius + border / 2f, mPaint);

        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Clipping to the inner circle keeps both waves inside it.
        canvas.clipPath(mClipPath);
        mPaint.setStyle(Paint.Style.FILL);
        // Y of the water surface: the circle's bottom at 0% and its top at 100%. Example: cy 100,
        // radius 94 and 25% gives 194 - 47 = 147.
        float level = cy + radius - 2 * radius * mPercent / 100f;
        // The back wave is drawn first, half a period ahead, so its crests fall between the front
        // wave's crests and the front wave paints over it.
        drawWave(canvas, cx - radius, 2 * radius, level, mWaveShift + 0.5f, BACK_WAVE_COLOR, cy + radius);
        drawWave(canvas, cx - radius, 2 * radius, level, mWaveShift, WAVE_COLOR, cy + radius);
        canvas.restore();

        // Above 50% the surface is higher than the centre, so the score sits on the wave and turns
        // white.
        mPaint.setColor(mPercent > 50 ? Color.WHITE : WAVE_COLOR);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius / 2.5f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting the mean of ascent and descent centres the digits vertically on cy.
        canvas.drawText(String.valueOf(mScore), cx, cy - (fm.ascent + fm.descent) / 2f, mPaint);
    }

    private void drawWave(Canvas canvas, float left, float width, float level, float shift,
                          int color, float bottom) {
        // At 0% and 100% the surface is flat, so no crest shows in an empty circle and no trough
        // shows in a full one; otherwise the amplitude is 4 dp.
        float amplitude = mPercent <= 0 || mPercent >= 100 ? 0 : 4 * mDensity;
        mWavePath.reset();
        // The path starts at the bottom left, follows the surface, drops down the right edge and
        // closes, so the whole area under the wave is filled.
        mWavePath.moveTo(left, bottom);
        // The curve is sampled every 2 dp and covers exactly one sine period across the width; the
        // last sample may stop short of the right edge, and the lineTo after the loop covers that
        // gap.
        for (float x = 0; x <= width; x += mDensity * 2) {
            double angle = 2 * Math.PI * (x / width + shift);
            mWavePath.lineTo(left + x, level + (float) (amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(left + width, bottom);
        mWavePath.close();
        mPaint.setColor(color);
        canvas.drawPath(mWavePath, mPaint);
    }
}
