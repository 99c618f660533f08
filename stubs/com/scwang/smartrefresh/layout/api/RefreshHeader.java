package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stands in for SmartRefreshLayout 1.x's RefreshHeader: the view shown above the content while
 * pulling down and refreshing.
 */
public interface RefreshHeader {

    View getView();

    /** Called by the layout whenever its state changes. */
    void onStateChanged(RefreshState newState, boolean success);

    /** Milliseconds the finished state stays on screen before the header closes. */
    int getFinishDuration();
}
