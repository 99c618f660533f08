package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RConstraintLayout: a ConstraintLayout whose background (state colours, corners,
 * border) comes from {@link RBaseHelper}.
 */
public class RConstraintLayout extends ConstraintLayout {

    /** Keeps the background drawn from the layout attributes. */
    private final RBaseHelper<RConstraintLayout> mHelper;

    public RConstraintLayout(Context context) {
        this(context, null);
    }

    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }
}
