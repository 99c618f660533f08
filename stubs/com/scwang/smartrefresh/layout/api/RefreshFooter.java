package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stands in for SmartRefreshLayout 1.x's RefreshFooter: the view shown below the content while
 * loading more.
 */
public interface RefreshFooter {

    View getView();

    /** Called by the layout whenever its state changes. */
    void onStateChanged(RefreshState newState, boolean success);

    /** Shows whether all data has been loaded. */
    void setNoMoreData(boolean noMoreData);

    /** Milliseconds the finished state stays on screen before the footer closes. */
    int getFinishDuration();
}
