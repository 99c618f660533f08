package com.nordalor.dsedu.mvp.base;

/**
 * P is the result type delivered for one load. Refresh and load-more report through separate
 * callbacks.
 */
public interface BaseLoadListView<P> extends BaseView {

    /**
     * 刷新成功
     *
     * @param result
     */
    void onRefreshSuccess(P result);

    /**
     * 刷新失败
     *
     * @param e
     */
    void onRefreshFailed(Throwable e);


    /**
     * 加载更多成功
     *
     * @param result
     */
    void onLoadMoreSuccess(P result);

    /**
     * 加载更多失败
     *
     * @param e
     */
    void onLoadMoreFailed(Throwable e);

     
}
