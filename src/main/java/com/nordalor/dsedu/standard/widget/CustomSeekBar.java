/*
 * Draws a horizontal playback bar and turns touches on it into positions. Three values in
 * milliseconds (mProgress, mCacheProgress and mMaxProgress) are bounded by clamp and mapped to x
 * by fraction in onDraw. positionAt does the reverse mapping for touches. The thumb is sized from
 * its own text, so thumbWidth and thumbHeight feed onMeasure, onDraw and positionAt alike. During
 * a drag, mIsDrag blocks progress() so outside updates cannot pull the thumb away from the finger.
 */
package com.nordalor.dsedu.standard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The play progress bar: a thin track, a buffered ("cache") bar and the played bar, with a
 * rounded thumb that shows "played/total" time. Dragging the thumb reports slidingProgress while
 * it moves and progress once it is released. Values are in milliseconds.
 */
public class CustomSeekBar extends View {

    public interface IProgressListener {
        /** The user released the thumb at this position. */
        void progress(long progress);

        /** The thumb is being dragged over this position. */
        void slidingProgress(long progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private long mMaxProgress;
    private long mProgress;
    private long mCacheProgress;
    private float mProgressBarHeight;
    private float mCacheProgressBarHeight;
    private int mBackgroundColor = Color.parseColor("#E5E5E5");
    private int mProgressBarColor = Color.parseColor("#F4254F");
    private int mCacheProgressBarColor = Color.parseColor("#FFB6C4");
    private int mTextBgColor = Color.parseColor("#F4254F");
    private int mTextColor = Color.WHITE;
    private float mTextSize;
    /**
     * Set from the first touch until release or cancel. While it is set, progress() calls are
     * dropped.
     */
    private boolean mIsDrag;
    private IProgressListener mListener;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are a 1dp played bar, a 1.5dp buffered bar and 10sp thumb text, all converted
        // to pixels here.
        mDensity = getResources().getDisplayMetrics().density;
        mProgressBarHeight = mDensity;
        mCacheProgressBarHeight = 1.5f * mDensity;
        mTextSize = 10 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setProgressListener(IProgressListener listener) {
        mListener = listener;
    }

    public boolean isDrag() {
        return mIsDrag;
    }

    public void setMaxProgress(long maxProgress) {
        // A negative length becomes 0. The drawing and touch code treat 0 as unknown, so nothing
        // is filled and touches are ignored.
        mMaxProgress = Math.max(0, maxProgress);
        invalidate();
    }

    /**
     * Moves the played bar; ignored while the user drags the thumb.
     */
    public void progress(long progress) {
        if (mIsDrag) {
            return;
        }
        mProgress = clamp(progress);
        invalidate();
    }

    public void cacheProgress(long cacheProgress) {
        mCacheProgress = clamp(cacheProgress);
        invalidate();
    }

    /** Height of the played bar, in dp. */
    public void setProgressBarHeight(float dp) {
        mProgressBarHeight = dp * mDensity;
        invalidate();
    }

    /** Height of the buffered bar, in dp. */
    public void setCacheProgressBarHeight(float dp) {
        mCacheProgressBarHeight = dp * mDensity;
        invalidate();
    }

    public void setProgressBarColor(int colorRes) {
        mProgressBarColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setCacheProgressBarColor(int colorRes) {
        mCacheProgressBarColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setTextBgColor(int colorRes) {
        mTextBgColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setTextColor(int colorRes) {
        mTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /** Thumb text size, in sp. */
    public void setTextSize(float sp) {
        mTextSize = sp * getResources().getDisplayMetrics().scaledDensity;
        // Text size sets the thumb height and so the measured height, which is why a relayout is
        // requested.
        requestLayout();
        invalidate();
    }

    private long clamp(long value) {
        if (value < 0) {
            return 0;
        }
        // Values are floored at 0 but capped only once a maximum is known, so with mMaxProgress 0
        // a value of 5000 is kept as it is.
        return mMaxProgress > 0 && value > mMaxProgress ? mMaxProgress : value;
    }

    private static String format(long ms) {
        // Integer division drops the milliseconds, and minutes are not wrapped into hours. For
        // example, 3725000 ms gives 3725 s and "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private String thumbText() {
        return format(mProgress) + "/" + format(mMaxProgress);
    }

    private float thumbWidth() {
        mPaint.setTextSize(mTextSize);
        // Text width plus 6dp on each side. The text size is set first because the measurement
        // depends on it.
        return mPaint.measureText(thumbText()) + 12 * mDensity;
    }

    private float thumbHeight() {
        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Font height plus 3dp above and below. onMeasure uses this as the content height.
        return fm.descent - fm.ascent + 6 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(thumbHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbWidth = thumbWidth();
        float left = getPaddingLeft();
        // The thumb centre runs from left + thumbWidth/2 to that point plus track, so the thumb
        // stays inside the padding at both ends. Example: width 300, no padding and thumbWidth 60
        // give track 240. Progress 30000 of 120000 is then 0.25, so playedX = 30 + 60 = 90.
        float track = getWidth() - getPaddingRight() - left - thumbWidth;
        if (track <= 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float playedX = left + thumbWidth / 2f + fraction(mProgress) * track;
        float cacheX = left + thumbWidth / 2f + fraction(mCacheProgress) * track;

        // Drawing order matters: the track first, then the buffered bar, then the played bar over
        // it, and the thumb last.
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(left, cy - mProgressBarHeight / 2f, left + track + thumbWidth, cy + mProgressBarHeight / 2f, mPaint);
        mPaint.setColor(mCacheProgressBarColor);
        canvas.drawRect(left, cy - mCacheProgressBarHeight / 2f, cacheX, cy + mCacheProgressBarHeight / 2f, mPaint);
        mPaint.setColor(mProgressBarColor);
        canvas.drawRect(left, cy - mProgressBarHeight / 2f, playedX, cy + mProgressBarHeight / 2f, mPaint);

        // thumbHeight() also resets the text size, so the font metrics read below match the drawn
        // text.
        float thumbHeight = thumbHeight();
        mRect.set(playedX - thumbWidth / 2f, cy - thumbHeight / 2f, playedX + thumbWidth / 2f, cy + thumbHeight / 2f);
        mPaint.setColor(mTextBgColor);
        canvas.drawRoundRect(mRect, thumbHeight / 2f, thumbHeight / 2f, mPaint);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs on cy.
        canvas.drawText(thumbText(), playedX, cy - (fm.ascent + fm.descent) / 2f, mPaint);
    }

    private float fraction(long value) {
        // With no known maximum, every bar draws at the start. The cap stops a buffered value
        // above the maximum from overshooting the track.
        return mMaxProgress > 0 ? Math.min(1f, value / (float) mMaxProgress) : 0f;
    }

    private long positionAt(float x) {
        float thumbWidth = thumbWidth();
        float track = getWidth() - getPaddingRight() - getPaddingLeft() - thumbWidth;
        if (track <= 0 || mMaxProgress <= 0) {
            return 0;
        }
        // This is the inverse of the mapping in onDraw. With the numbers used there, x = 90 gives
        // (90 - 30) / 240 = 0.25, which is 30000 ms. Touches outside the track are clamped to its
        // ends.
        float f = (x - getPaddingLeft() - thumbWidth / 2f) / track;
        f = Math.max(0f, Math.min(1f, f));
        return (long) (f * mMaxProgress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or with an unknown length leaves the touch to other
        // views.
        if (!isEnabled() || mMaxProgress <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture once the thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                mIsDrag = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                // The down event falls through to here, so the thumb jumps to the finger and
                // slidingProgress fires at once.
                mProgress = positionAt(event.getX());
                invalidate();
                if (mListener != null) {
                    mListener.slidingProgress(mProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Release and cancel are handled alike: the position under the finger is kept and
                // reported through progress().
                mProgress = positionAt(event.getX());
                mIsDrag = false;
                invalidate();
                if (mListener != null) {
                    mListener.progress(mProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
