package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RImageView: an ImageView whose background (state colours, corners,
 * border) comes from {@link RBaseHelper}, clipped to its corners or a circle (is_circle).
 */
public class RImageView extends AppCompatImageView {

    /** Keeps the background drawn from the layout attributes. */
    private final RBaseHelper<RImageView> mHelper;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }
}
