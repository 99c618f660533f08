/*
 * A swipe-to-refresh layout that is its own refresh listener; on the first layout that finds a
 * RecyclerView child, it adds a scroll listener to that list. Pull refresh and end-of-list paging
 * share mIsOnLoading. A page load blocks refresh, a refresh in progress blocks a page load, and
 * the caller must call onComplete after either one to clear the flag and the spinner.
 */
package com.nordalor.dsedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout around a RecyclerView that also reports when the list is scrolled to
 * its end, to load the next page.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();

        void onScrollToBottom();
    }

    private RecyclerView mRecyclerView;
    private SuperRefreshLayoutListener mListener;
    /**
     * True from the start of a page load until onComplete.
     */
    private boolean mIsOnLoading;
    /**
     * The caller clears this when there are no more pages to load.
     */
    private boolean mCanLoadMore = true;

    public RecyclerRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnRefreshListener call would replace this one and disable the paging guard in
        // onRefresh.
        setOnRefreshListener(this);
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * Ends a refresh or a page load.
     */
    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull made during a page load is dropped: the spinner is hidden and the listener is not
        // told.
        if (mIsOnLoading) {
            setRefreshing(false);
            return;
        }
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search stops at the first RecyclerView child, so the scroll listener is added only
        // once.
        if (mRecyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) child;
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // Only downward scrolls count, and only when the list cannot scroll
                            // any further down; every such scroll event calls onScrolledToEnd.
                            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                                onScrolledToEnd();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private void onScrolledToEnd() {
        if (mListener == null) {
            return;
        }
        // onScrollToBottom fires on every scroll event at the end, even when a page load is
        // blocked.
        mListener.onScrollToBottom();
        // onLoadMore fires at most once between onComplete calls, and not while a refresh is
        // running.
        if (mCanLoadMore && !mIsOnLoading && !isRefreshing()) {
            mIsOnLoading = true;
            mListener.onLoadMore();
        }
    }
}
