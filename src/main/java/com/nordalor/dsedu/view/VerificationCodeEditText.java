/*
 * An edit field that paints its own code cells instead of the normal text. The constructor takes
 * the cell count from any length filter set in the layout, replaces all filters with a single one
 * of that length, and hides the background, cursor and selection. onDraw divides the width into
 * equal cells separated by a margin. It draws a bottom line for each cell, highlighting the next
 * empty cell while focused, and centres each typed character in its cell. The caret is pinned to
 * the end, and the TextWatcher callbacks redraw the field, forward each change and report
 * completion when the length reaches the cell count.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input for a fixed number of characters, drawn as one cell with a bottom line per character.
 * The number of cells is the layout's android:maxLength when given, 4 otherwise. Once every cell
 * is filled, the listener's onInputCompleted receives the text.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {

    /**
     * Used when the layout gives no length filter, or when setFigures gets zero or less.
     */
    private static final int DEFAULT_FIGURES = 4;

    private int mFigures = DEFAULT_FIGURES;
    /**
     * Gap in pixels between neighbouring cells; 10 dp by default.
     */
    private int mVerCodeMargin;
    private int mBottomSelectedColor = Color.parseColor("#F4254F");
    private int mBottomNormalColor = Color.parseColor("#DADBDA");
    private int mSelectedBackgroundColor = Color.TRANSPARENT;
    /**
     * Bottom line thickness in pixels; 1 dp by default.
     */
    private float mBottomLineHeight;
    private OnVerificationCodeChangedListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBottomLineHeight = density;
        mVerCodeMargin = (int) (10 * density);
        // android:maxLength reaches here as a LengthFilter installed by the super constructor; if
        // there are several length filters, the last one wins.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                mFigures = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        // Replaces every filter, including any other filter from the layout, with a single
        // LengthFilter.
        setFigures(mFigures);
        // Removes the default edit underline, so only the drawn cells show.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        // Registers this view as its own watcher, so text changes reach the three callbacks below.
        addTextChangedListener(this);
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setFigures(int figures) {
        // Zero or a negative count falls back to 4 cells.
        mFigures = figures > 0 ? figures : DEFAULT_FIGURES;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        invalidate();
    }

    @Override
    public void setBottomNormalColor(int normalColor) {
        mBottomNormalColor = normalColor;
        invalidate();
    }

    @Override
    public void setBottomSelectedColor(int bottomSelectedColor) {
        mBottomSelectedColor = bottomSelectedColor;
        invalidate();
    }

    @Override
    public void setBottomLineHeight(int height) {
        mBottomLineHeight = height;
        invalidate();
    }

    @Override
    public void setSelectedBackgroundColor(int bgColor) {
        mSelectedBackgroundColor = bgColor;
        invalidate();
    }

    @Override
    public void setVerCodeMargin(int margin) {
        mVerCodeMargin = margin;
        invalidate();
    }

    private float getCellWidth() {
        // Width left after padding and the (n - 1) gaps. Example: width 400, no padding, margin 20
        // and 4 cells gives 340, so each cell is 85.
        int available = getWidth() - getPaddingLeft() - getPaddingRight() - mVerCodeMargin * (mFigures - 1);
        // A negative remainder is clamped to 0, so the cells collapse instead of getting a
        // negative width.
        return Math.max(0, available) / (float) mFigures;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getCellWidth();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        Editable text = getText();
        int length = text == null ? 0 : text.length();

        // super.onDraw is not called, so the standard text is never drawn; the field's own text
        // paint is reused, in its current color, for the characters.
        getPaint().setColor(getCurrentTextColor());
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // between the top and bottom padding.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mFigures; i++) {
            // Example with cell 85 and margin 20: cell 2 starts at padding + 210.
            float left = getPaddingLeft() + i * (cell + mVerCodeMargin);
            // Only the first empty cell is highlighted, and only while focused; once all cells are
            // filled, length equals the cell count and no cell matches.
            boolean selected = i == length && isFocused();
            // A transparent selected background means no fill is drawn at all.
            if (selected && mSelectedBackgroundColor != Color.TRANSPARENT) {
                mBackgroundPaint.setColor(mSelectedBackgroundColor);
                canvas.drawRect(left, top, left + cell, bottom, mBackgroundPaint);
            }
            mLinePaint.setColor(selected ? mBottomSelectedColor : mBottomNormalColor);
            canvas.drawRect(left, bottom - mBottomLineHeight, left + cell, bottom, mLinePaint);
            if (i < length) {
                String c = String.valueOf(text.charAt(i));
                float textWidth = getPaint().measureText(c);
                // The character is centred horizontally in its cell by its measured width.
                canvas.drawText(c, left + (cell - textWidth) / 2f, baseline, getPaint());
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The caret always stays at the end, so characters are typed and deleted in order.
        Editable text = getText();
        // Any tap or drag moves the caret back to the end. The setSelection call re-enters this
        // method, but then the selection already equals the length, so it stops there.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit redraws the cells.
        invalidate();
        if (mListener != null) {
            mListener.onVerCodeChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The filter keeps the length from going over the cell count, so completion fires each
        // time the text reaches exactly that length, including again after a deletion and
        // retyping.
        if (s != null && s.length() == mFigures && mListener != null) {
            mListener.onInputCompleted(s);
        }
    }
}
