/*
 * A RecyclerView that does two jobs on top of normal scrolling. It turns taps on the pinned header
 * drawn by the first IPinnedHeaderDecoration into OnPinnedHeaderClickListener callbacks, and it
 * asks a SuperRefreshLayoutListener for more data when the finger has dragged upward by at least
 * the touch slop. dispatchTouchEvent records the raw Y of each down and latest move, and the
 * scroll listener added in onFinishInflate compares the two. onInterceptTouchEvent claims a down
 * inside the header rect, and onTouchEvent then follows that gesture until up, cancel or a move
 * out of the rect. The caller marks loading through setOnLoading and ends it with onComplete.
 */
package com.nordalor.dsedu.pinnedheader;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nordalor.dsedu.utils.Logger;

public class PinnedHeaderRecyclerView extends RecyclerView {

    //上拉判断用
    private int mYDown;
    /**
     * Raw screen Y of the latest ACTION_MOVE; together with mYDown it measures the upward drag,
     * and both are reset to 0 when loading ends.
     */
    private int mLastY;
    /**
     * Both this value and the scroll listener are set up only in onFinishInflate, so until that
     * runs the slop is 0 and no load-more checks happen.
     */
    private int mTouchSlop;  //手指移动超过这个值时判断为拖动，
    //加载数据用
    private boolean mIsOnLoading = false;//loding前mIsOnLoading=false,mHasMore = true。loding后mIsOnLoading=true,loding完毕后mIsOnLoading=false。此时mHasMore=true等待下次loding
    /**
     * Switched by setCanLoadMore; while false, neither onLoadMore nor onScrollToBottom is sent.
     */
    private boolean mCanLoadMore = true;
    private boolean mHasMore = true; //默认有下一页
    private SuperRefreshLayoutListener listener;
    /**
     * Position that isScrollBottom compares the last visible position against; default 1.
     */
    private int mBottomCount = 1;

    private OnPinnedHeaderClickListener mPinnedHeaderClickListener;
    /**
     * True only between an ACTION_DOWN inside the header rect and the end of that gesture or a
     * move out of the rect; only then does an up count as a header click.
     */
    private boolean mPinnedHeaderHandle;

    public PinnedHeaderRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mPinnedHeaderClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        Logger.d("mTouchSlop:" + mTouchSlop);
        // onScrolled runs on every scroll step, so these checks are repeated throughout a drag
        // rather than once per gesture.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: slop 8, down at raw Y 900, last move at 880 gives a drag of 20 ≥ 8, so
                // a scroll with dy > 0 calls onLoadMore. Nothing in this class sets mIsOnLoading
                // to true, so unless the caller calls setOnLoading(true), later scroll steps call
                // onLoadMore again.
                if (canLoad() && mCanLoadMore) {
                    if (dy > 0) {
                        loadData();
                    } else {
                        // An upward pull with dy <= 0 ends here, so the bottom check below is
                        // skipped as well.
                        return;
                    }
                } else if (isNextScrollBottom()) {
                    if (listener != null && mCanLoadMore && !mIsOnLoading) {
                        listener.onScrollToBottom();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The header is only intercepted when a click listener, a pinned decoration, a header rect
        // and a valid position are all present; otherwise RecyclerView behaves as usual.
        if (mPinnedHeaderClickListener == null) {
            return super.onInterceptTouchEvent(e);
        }
        IPinnedHeaderDecoration pinnedHeaderDecoration = getPinnedHeaderDecoration();
        if (pinnedHeaderDecoration == null) {
            return super.onInterceptTouchEvent(e);
        }
        Rect pinnedHeaderRect = pinnedHeaderDecoration.getPinnedHeaderRect();
        int pinnedHeaderPosition = pinnedHeaderDecoration.getPinnedHeaderPosition();
        if (pinnedHeaderRect == null || pinnedHeaderPosition == NO_POSITION) {
            //非悬浮头部
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) e.getX();
                int y = (int) e.getY();
                // Returning true on the down steals the gesture from the children, so the
                // following events come to onTouchEvent here.
                if (pinnedHeaderRect.contains(x, y)) {//手指按下的区域在悬浮头部
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPinnedHeaderClickListener == null) {
            return super.onTouchEvent(e);
        }
        IPinnedHeaderDecoration pinnedHeaderDecoration = getPinnedHeaderDecoration();
        if (pinnedHeaderDecoration == null) {
            return super.onTouchEvent(e);
        }
        Rect pinnedHeaderRect = pinnedHeaderDecoration.getPinnedHeaderRect();
        int pinnedHeaderPosition = pinnedHeaderDecoration.getPinnedHeaderPosition();
        if (pinnedHeaderRect == null || pinnedHeaderPosition == NO_POSITION) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on every new down so a flag left over from an earlier gesture cannot
                // turn a later up into a click.
                mPinnedHeaderHandle = false;
                if (pinnedHeaderRect.contains((int) e.getX(), (int) e.getY())) {
                    mPinnedHeaderHandle = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = e.getX();
                float y = e.getY();
                // The click fires only when the down and the up both lie inside the rect.
                // ACTION_CANCEL shares this branch, so a cancel whose coordinates lie inside the
                // rect also reports a click.
                if (mPinnedHeaderHandle && pinnedHeaderRect.contains((int) x, (int) y)) {
                    mPinnedHeaderClickListener.onPinnedHeaderClick(pinnedHeaderPosition);
                    mPinnedHeaderHandle = false;
                    return true;
                }
                mPinnedHeaderHandle = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPinnedHeaderHandle) {
                    // 手指移出悬浮头部：取消当前事件，再以按下事件重新分发
                    if (!pinnedHeaderRect.contains((int) e.getX(), (int) e.getY())) {
                        // Both events are copies of the current move, so the synthetic down starts
                        // normal RecyclerView handling from the finger's present position. They go
                        // through super.dispatchTouchEvent and so skip this class's override,
                        // leaving mYDown unchanged.
                        MotionEvent ce = MotionEvent.obtain(e);
                        ce.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ce);

                        MotionEvent ce1 = MotionEvent.obtain(e);
                        ce1.setAction(MotionEvent.ACTION_DOWN);
                        return super.dispatchTouchEvent(ce1);
                    }

                    // lock out future events
                    return true;
                }

                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Linear scan returning the first decoration that implements IPinnedHeaderDecoration, or null;
     * it runs on every touch event while a header click listener is set.
     */
    public IPinnedHeaderDecoration getPinnedHeaderDecoration() {
        RecyclerView.ItemDecoration itemDecoration;
        for (int i = 0; i < getItemDecorationCount(); i++) {
            itemDecoration = getItemDecorationAt(i);
            if (itemDecoration instanceof IPinnedHeaderDecoration) {
                return (IPinnedHeaderDecoration) itemDecoration;
            }
            if (itemDecoration == null) {
                break;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every gesture, before interception or the header logic, in screen
                // coordinates taken from the raw position.
                mYDown = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        // Loading is offered only when no load is running, the finger has pulled up past the slop
        // and more pages are expected.
        return !mIsOnLoading && isPullUp() && mHasMore;
    }

    private void loadData() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private boolean isPullUp() {
        // A positive difference means the finger moved up. After setOnLoading(false) both values
        // are 0, so 0 - 0 stays below a positive slop until a new gesture records fresh values.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 设置loding状态，结束时重置手指滑动距离
     *
     * @param onLoading 是否正在loding
     */
    public void setOnLoading(boolean onLoading) {
        // Only the false case resets the drag, so a finished load needs a new upward drag before
        // onLoadMore fires again.
        mIsOnLoading = onLoading;
        if (!mIsOnLoading) {
            mYDown = 0;
            mLastY = 0;
        }
    }

    /**
     * @return 正在加载
     */
    public boolean isLoading() {
        return mIsOnLoading;
    }

    public void setBottomCount(int bottomCount) {
        mBottomCount = bottomCount;
    }

    private boolean isScrollBottom() {
        return getAdapter() != null && getLastVisiblePosition() == mBottomCount;
    }

    private boolean isNextScrollBottom() {
        //判断是否滑到底了
        return getAdapter() != null && getLastVisiblePosition()
                == getAdapter().getItemCount() - 1;
    }

    /**
     * 数据加载完成时调用
     */
    public void onComplete() {
        Logger.d("onComplete");
        setOnLoading(false);
        // Re-arms loading: with mIsOnLoading false and mHasMore true, the next upward drag past
        // the slop can trigger onLoadMore again.
        mHasMore = true;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // A staggered grid reports one last visible position per span, and the largest one is
            // used; for example, spans at {10, 12} give 12.
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            // For other layout managers the last item is treated as visible.
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    private int getMaxPosition(int[] positions) {
        // Starting from Integer.MIN_VALUE means an empty array returns Integer.MIN_VALUE.
        int maxPosition = Integer.MIN_VALUE;
        for (int position : positions) {
            maxPosition = Math.max(maxPosition, position);
        }
        return maxPosition;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore(); // 加载更多

        void onScrollToBottom(); // 滑动到底部
    }

    public interface OnPinnedHeaderClickListener {
        /**
         * Receives the pinned header position reported by the decoration at the time of the up
         * event.
         */
        void onPinnedHeaderClick(int position);
    }
}
