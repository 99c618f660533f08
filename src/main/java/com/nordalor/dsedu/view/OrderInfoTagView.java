package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * One "title: content" pair of an order's information, shown in a flex box, whose content can be
 * made selectable and recoloured.
 */
public class OrderInfoTagView extends OrderInfoView {

    public OrderInfoTagView(Context context) {
        super(context);
    }

    public OrderInfoTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderInfoTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the user select (and copy) the content, e.g. an order number.
     */
    public void setCustomSelectable(boolean selectable) {
        ensureViews();
        mContentView.setTextIsSelectable(selectable);
    }

    public void setCustomColor(int color) {
        ensureViews();
        mContentView.setTextColor(color);
    }
}
