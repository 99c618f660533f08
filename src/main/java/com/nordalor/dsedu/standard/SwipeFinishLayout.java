package com.nordalor.dsedu.standard;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's window content so it can be swiped off screen to finish the activity:
 * dragged right from the left edge or down from the top edge, as the flags allow. Content
 * dragged past {@link #FINISH_RATIO} of the layout (or flung) slides out and the activity
 * finishes; otherwise it slides back.
 */
public class SwipeFinishLayout extends FrameLayout {

    /** Dragging from the left edge to the right finishes. */
    public static final int FLAG_SWIPE_RIGHT = 1;
    /** Dragging from the top edge downwards finishes. */
    public static final int FLAG_SWIPE_DOWN = 1 << 1;

    private static final float FINISH_RATIO = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private int flags = FLAG_SWIPE_RIGHT;
    private boolean enableGesture = true;
    /** The content has left the screen, so the activity may really finish. */
    private boolean slidOut;
    private int contentLeft;
    private int contentTop;

    public SwipeFinishLayout(Context context) {
        this(context, null);
    }

    public SwipeFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_TOP);
    }

    /**
     * Moves the activity's decor content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /**
     * True when nothing is left to animate, so finish() may go ahead.
     */
    public boolean attachedActivityShouldFinish() {
        return slidOut || content == null;
    }

    /**
     * Slides the content out through the bottom, then finishes the activity.
     */
    public void finishActivityBottomOut() {
        if (content == null || !dragHelper.smoothSlideViewTo(content, 0, getHeight())) {
            finishActivity();
            return;
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * @param flags {@link #FLAG_SWIPE_RIGHT} and/or {@link #FLAG_SWIPE_DOWN}
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    private void finishActivity() {
        slidOut = true;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // The content has already left the screen.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || slidOut) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || slidOut) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keep a dragged content where it was instead of snapping back on relayout.
        if (content != null && (contentLeft != 0 || contentTop != 0)) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
            content.offsetTopAndBottom(contentTop - content.getTop());
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /** The current drag moves the content right (else down). */
        private boolean dragRight;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only drags begun at an enabled edge move the content, see onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (content == null) {
                return;
            }
            boolean right = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0
                    && (flags & FLAG_SWIPE_RIGHT) != 0;
            boolean down = (edgeFlags & ViewDragHelper.EDGE_TOP) != 0
                    && (flags & FLAG_SWIPE_DOWN) != 0;
            if (right || down) {
                dragRight = right;
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (flags & FLAG_SWIPE_RIGHT) != 0 ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (flags & FLAG_SWIPE_DOWN) != 0 ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!dragRight) {
                return 0;
            }
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (dragRight) {
                return 0;
            }
            return Math.max(0, Math.min(top, getHeight()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            contentTop = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = releasedChild.getLeft();
            int top = releasedChild.getTop();
            float minVelocity = dragHelper.getMinVelocity();
            if (left > 0 && (left > getWidth() * FINISH_RATIO || xvel > minVelocity)) {
                dragHelper.settleCapturedViewAt(getWidth(), 0);
            } else if (top > 0 && (top > getHeight() * FINISH_RATIO || yvel > minVelocity)) {
                dragHelper.settleCapturedViewAt(0, getHeight());
            } else {
                dragHelper.settleCapturedViewAt(0, 0);
            }
            ViewCompat.postInvalidateOnAnimation(SwipeFinishLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && content != null
                    && ((getWidth() > 0 && content.getLeft() >= getWidth())
                    || (getHeight() > 0 && content.getTop() >= getHeight()))) {
                finishActivity();
            }
        }
    }
}
