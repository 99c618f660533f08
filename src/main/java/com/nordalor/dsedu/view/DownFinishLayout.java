/*
 * Lets the user drag the content down to dismiss it, by scrolling this layout's parent rather than
 * moving the layout itself. Mostly vertical drags past the touch slop are intercepted from
 * children, and then the parent follows the finger downward. On release the content either springs
 * back to scroll 0 or, when pulled at least a third of this view's height, animates toward the
 * bottom and calls OnFinishListener. Without a listener it springs back instead. The parent and
 * the height are captured in onLayout, so touches before the first layout have no parent to
 * scroll.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nordalor.dsedu.utils.Logger;

public class DownFinishLayout extends RelativeLayout {
    private ViewGroup mParentView;
    private int downY;
    private int downX;
    /**
     * Holds the last raw Y so each move scrolls only by the change since the previous event.
     */
    private int tempY;
    private Scroller mScroller;//原生自带的控制滑动效果的类
    private int viewHeight;//本布局的高度
    private boolean isSliding;
    private int mTouchSlop;//最小滑动距离
    private boolean isFinish;
    private OnFinishListener onFinishListener;

    public DownFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                tempY = downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a 24px slop, a move of 30px down and 5px sideways is
                // intercepted, while 30px down and 30px sideways is left to the children.
                if (Math.abs((int) ev.getRawY() - downY) > mTouchSlop && Math.abs((int) ev.getRawX() - downX) < mTouchSlop)
                    return true;//条件区间内确定滑动
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d("Action:" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getRawY();
                // A finger moving down gives a negative value. For example, 500 to 520 gives -20,
                // and scrollBy(-20) shifts the parent's content down.
                int scrollY = tempY - currentY;
                tempY = currentY;
                if (Math.abs(currentY - downY) > mTouchSlop && Math.abs((int) event.getRawX() - downX) < mTouchSlop) {
                    isSliding = true;
                }
                // Scrolling stops once the finger rises above the starting Y, but any offset
                // already applied stays.
                if (currentY - downY >= 0 && isSliding) {//只允许向下滑动
                    mParentView.scrollBy(0, scrollY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSliding = false;
                // Scroll Y is negative while pulled down. With a height of 900, it must reach -300
                // or lower to dismiss.
                if (mParentView.getScrollY() <= -viewHeight / 3) {
                    isFinish = true;
                    scrollBottom();
                } else {
                    //滑动未到三分之一高度，滑动至原始位置
                    scrollOrigin();
                    isFinish = false;
                }
                break;
        }
        // Returning true consumes every event, so the drag keeps receiving moves after it is
        // intercepted.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Assumes the parent is a ViewGroup. The height is refreshed only when the layout
            // bounds change.
            mParentView = (ViewGroup) getParent();
            viewHeight = getHeight();
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private void scrollOrigin() {
        int delY = mParentView.getScrollY();
        // The duration in milliseconds equals the distance. For example, a scroll Y of -200
        // animates back +200 over 200ms.
        mScroller.startScroll(0, mParentView.getScrollY(), 0, -delY, Math.abs(delY));
        postInvalidate();
    }

    private void scrollBottom() {
        // For example, with a height of 900 and a scroll Y of -400, delY is 500 and dy is -499.
        // The animation ends at -899, one pixel short of the full height, and lasts 500ms.
        int delY = viewHeight + mParentView.getScrollY();
        mScroller.startScroll(0, mParentView.getScrollY(), 0, -delY + 1, Math.abs(delY));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. Each frame applies the Scroller's position to the parent and
        // requests another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // Only the finishing animation triggers the listener. Without a listener the content
            // animates back and isFinish is cleared, so this runs once.
            if (mScroller.isFinished() && isFinish == true) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                } else {
                    //调到原位
                    scrollOrigin();
                    isFinish = false;
                }
            }
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
