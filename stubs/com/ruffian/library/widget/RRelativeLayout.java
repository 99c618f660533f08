package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RRelativeLayout: a RelativeLayout whose background (state colours, corners,
 * border) comes from {@link RBaseHelper}.
 */
public class RRelativeLayout extends RelativeLayout {

    /** Keeps the background drawn from the layout attributes. */
    private final RBaseHelper<RRelativeLayout> mHelper;

    public RRelativeLayout(Context context) {
        this(context, null);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }
}
