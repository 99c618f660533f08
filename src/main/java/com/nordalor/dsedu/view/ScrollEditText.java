/*
 * An EditText that scrolls its own text inside a scrolling parent. While its content is taller
 * than its box and it has focus, touches ask the parent not to intercept. When its scroll reaches
 * the top or bottom, it hands the gesture back to the parent. onMeasure works out whether vertical
 * scrolling is possible and the maximum offset. onScrollChanged sets a flag at either end that
 * turns the rest of the gesture into a cancel, and each new press clears that flag.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.nordalor.dsedu.utils.Logger;

/**
 * 滚动EditText
 */
public class ScrollEditText extends AppCompatEditText {

    /**
     * 是否触底
     */
    private boolean mBottomFlag = false;

    /**
     * 当前获得焦点的
     */
    private boolean isFocusa = false;

    /**
     * 能否够进行垂直滚动
     */
    private boolean mCanVerticalScroll;

    /**
     * 可滚动的最大距离
     */
    private int mOffsetHeight;


    public ScrollEditText(Context context) {
        super(context);
        init();
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFocusa(boolean isFocusa) {
        this.isFocusa = isFocusa;
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure so the scroll limit follows changes in the text and the view
        // size.
        mCanVerticalScroll = canVerticalScroll();
        Logger.d("mCanVerticalScroll:" + mCanVerticalScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //手指按下调用的方法
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBottomFlag = false;
        }
        Logger.d("dispatchTouchEvent:" + event.getAction());
        if (mBottomFlag) {
            // Once an end is reached, the remaining events of this gesture arrive as
            // ACTION_CANCEL, so the text stops handling them; the next ACTION_DOWN clears the flag
            // first.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        Logger.d("onTouchEvent:" + hasFocus());
        if (mCanVerticalScroll) {
            if (!mBottomFlag && hasFocus()) {
                getParent().requestDisallowInterceptTouchEvent(true);
                Logger.d("onTouchEvent:" + event.getAction());

            }
        } else {
            // Text that cannot scroll always leaves interception to the parent.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return result;
    }

    //监听滚动变化，滚到顶部或底部时交还父控件处理
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A value of 0 means the top and mOffsetHeight means the bottom; either end releases the
        // parent and marks the gesture as finished.
        if (t == mOffsetHeight || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
            Logger.d("mBottomFlag:" + mBottomFlag);
        }
    }

    /**
     * 判断是否能够进行垂直滚动
     */
    private boolean canVerticalScroll() {
        int distance = getScrollY();
        // The maximum scroll is the text layout height minus the visible inner height. Example: a
        // layout of 600 in a 300 view with paddings of 20 and 20 leaves 260 visible, so the
        // maximum offset is 340.
        mOffsetHeight = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (mOffsetHeight == 0) {
            return false;
        }
        // Example: with an offset of 340 and scrollY 0, 0 < 339 holds and the result is true.
        // Shorter text gives a negative offset, such as -100, and with scrollY 0 neither test
        // holds, so the result is false.
        if (distance > 0 || distance < mOffsetHeight - 1) {
            return true;
        }
        return false;
    }
}
