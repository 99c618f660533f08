package com.scwang.smartrefresh.layout.listener;

/**
 * Stands in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: both refresh and load-more.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
