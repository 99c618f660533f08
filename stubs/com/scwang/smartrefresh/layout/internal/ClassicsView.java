package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stands in for SmartRefreshLayout 1.x's classic header/footer base: a centred title line (and
 * an optional second line) whose text follows the layout's state. Built in code, no resources.
 */
public abstract class ClassicsView extends LinearLayout {

    protected final TextView mTitleText;
    protected final TextView mSubText;
    protected int mFinishDuration = 500;

    public ClassicsView(Context context) {
        this(context, null);
    }

    /**
     * The view is built in code with a title line and a hidden second line. No arrow or progress
     * image is added, unlike the library's classic views, and attrs is only passed on to
     * LinearLayout, so no srl styling attributes are read.
     */
    public ClassicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setGravity(Gravity.CENTER);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSubText = new TextView(context);
        mSubText.setTextColor(Color.parseColor("#999999"));
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubText.setVisibility(GONE);
        addView(mSubText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public int getFinishDuration() {
        return mFinishDuration;
    }

    public CharSequence getTitleText() {
        return mTitleText.getText();
    }

    public abstract void onStateChanged(RefreshState newState, boolean success);
}
