/*
 * Shows a title and content text pair inside a LinearLayout. After inflation it takes the first
 * two TextViews found depth-first among its descendants and adds plain ones for any it lacks.
 * update() then writes a Pair into them. Subclasses reach the content view through mContentView
 * after calling ensureViews().
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One "title: content" line of an order's details, shown in a flex box. The first TextView
 * in the layout shows the title and the second the content; a view without them builds its own.
 */
public class OrderInfoView extends LinearLayout {
    private TextView mTitleView;
    protected TextView mContentView;

    public OrderInfoView(Context context) {
        super(context);
    }

    public OrderInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTextViews();
    }

    private void findTextViews() {
        TextView[] found = new TextView[2];
        // count is a one-element array so every recursive call shares and advances the same index
        // into found.
        collect(this, found, new int[]{0});
        mTitleView = found[0];
        mContentView = found[1];
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (mContentView == null) {
            mContentView = new TextView(getContext());
            addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static void collect(ViewGroup group, TextView[] found, int[] count) {
        // The count test stops the search once two are found, so later TextViews, nested or not,
        // are ignored. Subclasses of TextView such as Button or EditText count as well.
        for (int i = 0; i < group.getChildCount() && count[0] < found.length; i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                found[count[0]++] = (TextView) child;
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, found, count);
            }
        }
    }

    /**
     * Views created in code never get onFinishInflate, so their fields stay null until this first
     * call finds or creates the two TextViews.
     */
    protected void ensureViews() {
        if (mTitleView == null || mContentView == null) {
            findTextViews();
        }
    }


    /**
     * A null pair is ignored.
     */
    public void update(Pair<String, String> data) {
        if (data == null) {
            return;
        }
        ensureViews();
        mTitleView.setText(data.first);
        mContentView.setText(data.second);
    }
}
