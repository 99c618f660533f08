/*
 * Lets a vertically scrolling ScrollView placed inside a scrollable parent keep touches to itself
 * until it reaches an edge, then hand them back to the parent. onMeasure recomputes whether
 * scrolling is possible and caches the scroll range. onTouchEvent uses that flag to ask the parent
 * not to intercept. onScrollChanged sets the edge flag when the position hits 0 or the range, and
 * dispatchTouchEvent then turns each later event of that gesture into a cancel until the next
 * ACTION_DOWN clears it.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nordalor.dsedu.utils.Logger;

public class LimitScrollView extends ScrollView {
    public LimitScrollView(Context context) {
        super(context);
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scroll range from the last canVerticalScroll call, which is the child height minus the
     * padded inner height; onScrollChanged compares the top offset against it.
     */
    private int mOffsetHeight;
    /**
     * Cached result of canVerticalScroll, refreshed on every measure pass and read by
     * onTouchEvent.
     */
    private boolean mCanVerticalScroll;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight and the child's height come from the previous layout, so before the first
        // layout both are 0, the range is 0 and the result is false.
        mCanVerticalScroll = canVerticalScroll();
        Logger.d("LimitScrollView:" + mCanVerticalScroll);
    }

    /**
     * Set once the scroll reaches the top or bottom edge; it stays set until the next ACTION_DOWN.
     */
    private boolean mBottomFlag = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cleared before the check below, so the down event that starts a gesture is never
        // rewritten to a cancel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mBottomFlag = false;
        }
        if (mBottomFlag) {
            // From here on ScrollView receives this gesture's events as cancels, which leaves
            // further movement to the parent.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touchEvent = super.onTouchEvent(ev);
        // true 可垂直滑动 ,false 不可垂直滑动
        if (mCanVerticalScroll) {
            // Only a focused view that has not hit an edge in this gesture claims it; once
            // mBottomFlag is set the parent may intercept again.
            if (!mBottomFlag && hasFocus()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return touchEvent;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滑动到底部或者顶部
        if (t == mOffsetHeight || t == 0) {
            // A position of 0 or equal to the scroll range counts as an edge.
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }

    /**
     * ScrollView是否可垂直滑动
     *
     * @return 是否可垂直滑动
     */
    private boolean canVerticalScroll() {
        // 获取ScrollView滑动位置
        int scrollY = this.getScrollY();
        // 获取ScrollView去掉上下内边距后的高度
        int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // 获取内容（子View）的高度
        int scrollViewMeasuredHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // 两者之差，即可滑动的距离
        int offsetHeight = scrollViewMeasuredHeight - height;
        // Content height minus inner height is the scroll range, e.g. 900 - 600 = 300; content
        // that exactly fits returns false.
        mOffsetHeight = offsetHeight;
        if (offsetHeight == 0) {
            return false;
        }
        // With a range of 300, scrollY 0 gives 0 < 299 and so true; positions above 0 also pass.
        return scrollY > 0 || scrollY < (offsetHeight - 1);
    }

}
