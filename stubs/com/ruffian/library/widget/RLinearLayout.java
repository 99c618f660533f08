package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RLinearLayout: a LinearLayout whose background (state colours, corners,
 * border) comes from {@link RBaseHelper}.
 */
public class RLinearLayout extends LinearLayout {

    /** Keeps the background drawn from the layout attributes. */
    private final RBaseHelper<RLinearLayout> mHelper;

    public RLinearLayout(Context context) {
        this(context, null);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }
}
