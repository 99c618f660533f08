/*
 * Jumps the content, header and footer straight to each new offset with no animation, unlike the
 * library, which animates the spring back on release, autoRefresh and the close after a finish.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stands in for SmartRefreshLayout 1.x: holds one content view with a header above and a footer
 * below it. Pulling the content down past the header height (or calling autoRefresh) starts a
 * refresh; pulling it up past the footer height, or scrolling it to its end with auto load-more
 * on, starts a load-more. The listeners are told, and the state stays until finishRefresh /
 * finishLoadMore; setNoMoreData stops further load-more. A header or footer that the layout
 * does not declare is a ClassicsHeader / ClassicsFooter.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;

    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    /** Kept only: this layout reacts to touch, it takes no part in nested scrolling. */
    private boolean mEnableNestedScroll = true;
    private RefreshState mState = RefreshState.None;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** Offset of the content: above 0 the header shows, below 0 the footer shows. */
    private int mSpinner;
    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private boolean mIsBeingDragged;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && isLoadMoreAllowed() && mState == RefreshState.None
                    && isShown() && mRefreshContent != null && isScrolledToEnd(mRefreshContent)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (60 * density);
        setClipToPadding(true);
        setClipChildren(true);
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mRefreshHeader == null) mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (mRefreshFooter == null) mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader == null) {
            ClassicsHeader header = new ClassicsHeader(getContext());
            mRefreshHeader = header;
            super.addView(header, 0, generateDefaultLayoutParams());
        }
        if (mRefreshFooter == null) {
            ClassicsFooter footer = new ClassicsFooter(getContext());
            mRefreshFooter = footer;
            super.addView(footer, -1, generateDefaultLayoutParams());
            footer.setNoMoreData(mNoMoreData);
        }
        applySpinner();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter) && mRefreshContent == null) {
            mRefreshContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mRefreshContent) mRefreshContent = null;
        if (child == mRefreshHeader) mRefreshHeader = null;
        if (child == mRefreshFooter) mRefreshFooter = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRefreshHeader == null || mRefreshFooter == null) ensureParts();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            mRefreshContent.measure(
                    getChildMeasureSpec(widthMeasureSpec, padH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV + lp.topMargin + lp.bottomMargin, lp.height));
            contentW = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentH = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(innerW, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().measure(innerW, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mRefreshContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mRefreshContent.layout(cl, ct, cl + mRefreshContent.getMeasuredWidth(), ct + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top, left + header.getMeasuredWidth(), top + mHeaderHeight);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, bottom - mFooterHeight, left + footer.getMeasuredWidth(), bottom);
        }
        applySpinner();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(mSpinner - mHeaderHeight);
            header.setVisibility(mSpinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(mFooterHeight + mSpinner);
            footer.setVisibility(mSpinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    /** Starts a drag when the move goes down at the content's top or up at its end. */
    private void checkDragStart(MotionEvent ev) {
        if (mIsBeingDragged || mState != RefreshState.None || mRefreshContent == null) {
            return;
        }
        float dy = ev.getY() - mTouchY;
        float x = mTouchX - mRefreshContent.getLeft();
        float y = mTouchY - mRefreshContent.getTop();
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(mRefreshContent, x, y, -1)) {
            mIsBeingDragged = true;
        } else if (dy < -mTouchSlop && isLoadMoreAllowed() && !canScroll(mRefreshContent, x, y, 1)) {
            mIsBeingDragged = true;
        }
        if (mIsBeingDragged) {
            mTouchY = ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!mIsBeingDragged) {
            if (action == MotionEvent.ACTION_DOWN) {
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                return isEnabled() && mState == RefreshState.None && (mEnableRefresh || isLoadMoreAllowed());
            }
            if (action == MotionEvent.ACTION_MOVE) {
                checkDragStart(ev);
            }
            if (!mIsBeingDragged) {
                return action == MotionEvent.ACTION_MOVE;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mTouchY) / 2);
                if (offset > 0 && mEnableRefresh) {
                    moveSpinner(offset);
                    setStateTo(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh, true);
                } else if (offset < 0 && isLoadMoreAllowed()) {
                    moveSpinner(offset);
                    setStateTo(-offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad, true);
                } else {
                    moveSpinner(0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the offset jumps at once to the header height, minus the footer
                // height or zero, where the library animates the content to that spot.
                mIsBeingDragged = false;
                if (mState == RefreshState.ReleaseToRefresh && action == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad && action == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else {
                    resetToNone();
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether the view, or a descendant under (x, y) in the view's coordinates, can scroll. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            float px = x + view.getScrollX();
            float py = y + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) px, (int) py)
                        && canScroll(child, px - child.getLeft(), py - child.getTop(), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A scrolling view in the content that has left its top and reached its end. */
    private static boolean isScrolledToEnd(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        boolean up = view.canScrollVertically(-1);
        boolean down = view.canScrollVertically(1);
        if (up || down) {
            return up && !down;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isScrolledToEnd(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ state

    private boolean isLoadMoreAllowed() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void setStateTo(RefreshState state, boolean success) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(state, success);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(state, success);
    }

    private void resetToNone() {
        moveSpinner(0);
        setStateTo(RefreshState.None, true);
    }

    private void startRefresh() {
        moveSpinner(mHeaderHeight);
        setStateTo(RefreshState.Refreshing, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        moveSpinner(-mFooterHeight);
        setStateTo(RefreshState.Loading, true);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void finish(RefreshState doing, RefreshState finished, boolean success, int duration) {
        if (mState != doing) {
            return;
        }
        setStateTo(finished, success);
        // When the header or footer finish duration runs out, the offset drops straight to zero
        // instead of animating the header or footer closed as the library does.
        if (duration > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == finished) {
                        resetToNone();
                    }
                }
            }, duration);
        } else {
            resetToNone();
        }
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Like the library, a load-more listener turns load-more on unless it was set by hand.
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, success,
                mRefreshHeader == null ? 0 : mRefreshHeader.getFinishDuration());
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh(true);
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        finish(RefreshState.Loading, RefreshState.LoadFinish, success,
                mRefreshFooter == null ? 0 : mRefreshFooter.getFinishDuration());
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    /** Starts a refresh as if pulled, when idle and refresh is on; false otherwise. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // The refresh starts at once, and the listener is called before autoRefresh returns,
        // unlike the library, which first animates the header open and only then starts the
        // refresh.
        startRefresh();
        return true;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        if (mRefreshHeader == null) ensureParts();
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        if (mRefreshFooter == null) ensureParts();
        return mRefreshFooter;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
