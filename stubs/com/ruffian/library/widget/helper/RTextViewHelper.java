package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for RWidgetHelper's RTextViewHelper (com.ruffian.library.widget): the background of
 * {@link RBaseHelper} plus text colours for the normal, pressed, selected and unable states
 * (attributes text_color_normal, text_color_pressed, text_color_selected, text_color_unable).
 */
public class RTextViewHelper extends RBaseHelper<TextView> {

    private final Integer mTextColorNormal;
    private final Integer mTextColorPressed;
    private final Integer mTextColorSelected;
    private final Integer mTextColorUnable;

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        mTextColorNormal = mAttrs.color("text_color_normal");
        mTextColorPressed = mAttrs.color("text_color_pressed");
        mTextColorSelected = mAttrs.color("text_color_selected");
        mTextColorUnable = mAttrs.color("text_color_unable");
        if (mTextColorNormal != null || mTextColorPressed != null || mTextColorSelected != null || mTextColorUnable != null) {
            applyTextColor();
        }
    }

    private void applyTextColor() {
        int normal = mTextColorNormal != null ? mTextColorNormal : mView.getCurrentTextColor();
        int[][] states = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {}
        };
        int[] colors = {
                mTextColorUnable != null ? mTextColorUnable : normal,
                mTextColorPressed != null ? mTextColorPressed : normal,
                mTextColorSelected != null ? mTextColorSelected : normal,
                normal
        };
        mView.setTextColor(new ColorStateList(states, colors));
    }
}
