/*
 * Vertical index bar. setIndexList stores the letters and asks for new layout and drawing.
 * onMeasure sizes the view to fit every letter, onDraw paints them in equal slots, and
 * onTouchEvent maps the finger's y position to a slot. The slot under the finger is kept in
 * mSelected, drawn darker and bold, and cleared on release. The listener is called only when the
 * slot changes.
 */
package com.nordalor.dsedu.module.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条: draws the index letters top to bottom, each in an equal slot of the height. Touching
 * or sliding over a letter reports it once each time the finger enters its slot.
 */
public class IndexView extends View {

    private static final int TEXT_COLOR = 0xff666666;
    private static final int SELECTED_COLOR = 0xff222222;

    private final List<String> mIndexList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectedListener mOnSelectedListener;
    /** Slot under the finger, -1 when not touched. */
    private int mSelected = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Copies the given letters into this view's own list, so later changes to the caller's list
     * have no effect until this is called again.
     */
    public void setIndexList(List<String> indexList) {
        mIndexList.clear();
        if (indexList != null) {
            mIndexList.addAll(indexList);
        }
        // The old selection is reset because its slot may not exist in the new list.
        mSelected = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String index : mIndexList) {
            textWidth = Math.max(textWidth, mPaint.measureText(index));
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Twice the widest letter, plus padding; e.g. a 10px widest letter with 4px padding on
        // each side gives 28px.
        int width = (int) Math.ceil(textWidth * 2) + getPaddingLeft() + getPaddingRight();
        // One text line height per letter; with no letters only the padding is left.
        int height = (int) Math.ceil(textHeight * mIndexList.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mIndexList.size();
        if (count == 0) {
            return;
        }
        float slot = getSlotHeight();
        // Horizontal centre of the content area, used because the paint aligns text to its centre.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            // Centres the glyph box in its slot, fm.top being negative: with slot 40, top -30 and
            // bottom 8 the baseline sits 31 below the slot top, so the box spans 1 to 39.
            float baseline = getPaddingTop() + slot * i + (slot - fm.bottom - fm.top) / 2f;
            mPaint.setColor(i == mSelected ? SELECTED_COLOR : TEXT_COLOR);
            mPaint.setFakeBoldText(i == mSelected);
            canvas.drawText(mIndexList.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, getSlotHeight would divide by zero, so the event goes to the default
        // View handling instead.
        if (mIndexList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 260 with no padding and 26 letters gives 10px slots, so y 45
                // falls in slot 4; touches above or below the letters are clamped to the first or
                // last slot.
                int position = (int) ((event.getY() - getPaddingTop()) / getSlotHeight());
                position = Math.max(0, Math.min(position, mIndexList.size() - 1));
                // The listener is called only on a change of slot, so sliding within one letter
                // reports it once.
                if (position != mSelected) {
                    mSelected = position;
                    invalidate();
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onSelected(mIndexList.get(position));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears only the highlight; the listener is not called.
                mSelected = -1;
                invalidate();
                return true;
            default:
                // Other actions are consumed too, so the rest of the gesture stays with this view.
                return true;
        }
    }

    private float getSlotHeight() {
        // Float division, so the slots fill the content height exactly even when it does not
        // divide evenly.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexList.size();
    }

    public interface OnSelectedListener {
        void onSelected(String index);
    }
}
