/*
 * Adds pull-to-refresh and load-more to the MVVM fragment. Gestures on the SmartRefreshLayout from
 * the subclass's RefreshWrapper are forwarded to the ViewModel, and the ViewModel's finish events
 * come back as data or failure callbacks. initListener builds the wrapper, so it must run before
 * anything else that uses mRefreshWrapper. A failure ends the header or footer animation here,
 * while on success the subclass receives the data and the finish helpers are left for it to call.
 */
package com.nordalor.dsedu.module.mvvm.view;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.utils.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 数据下拉刷新上拉加载更多
 * classname：BaseRefreshMvvmFragment.java
 */
public abstract class BaseRefreshMvvmFragment<DB extends ViewDataBinding, VM extends BaseRefreshViewModel<?, T>, T> extends BaseMvvmFragment<DB, VM> implements OnRefreshLoadMoreListener {

    /**
     * 加载的内容成功的回调
     * @param data 加载的内容
     */
    protected abstract void onRefreshSuccess(T data);
    protected abstract void onLoadMoreSuccess(T data);
    protected abstract RefreshWrapper onBindRefreshWrapper();


    protected RefreshWrapper mRefreshWrapper;


    @Override
    public void initListener() {
        super.initListener();
        // Also re-run when a destroyed instance's cached root is reused, so the wrapper and its
        // listener are rebuilt at that point too.
        mRefreshWrapper = onBindRefreshWrapper();
        mRefreshWrapper.getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initBaseObservable() {
        super.initBaseObservable();
        // Added inside initBaseObservable so they are registered again together with the base
        // observers whenever the cached root is reused.
        mViewModel.getFinishRefreshEvent().observe(this, this::onRefreshSuccess);
        mViewModel.getFinishLoadmoreEvent().observe(this, this::onLoadMoreSuccess);
        // The failure event's boolean selects which animation to end: true ends the refresh, false
        // ends the load-more.
        mViewModel.getFinishFailureEvent().observe(this, this::onRefreshOrLoadFailed);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only asks the ViewModel for the next page; the footer keeps animating until
        // onLoadMoreFinish, onComplete or a failure event ends it.
        mViewModel.onViewLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only asks the ViewModel to reload; the header keeps animating until onRefreshFinish,
        // onComplete or a failure event ends it.
        mViewModel.onViewRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新结束
     * @param success 是否刷新成功
     */
    protected void onRefreshFinish(boolean success){
        Logger.d("success:"+success);
        if(success){
            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
            // A successful refresh clears any no-more-data state left by onComplete(false), so
            // loading more is possible again.
            mRefreshWrapper.getSmartRefreshLayout().setNoMoreData(false);
        }else {
            mRefreshWrapper.getSmartRefreshLayout().finishRefresh(false);
        }
    }


    /**
     * 加载更多结束
     * @param success 是否加载成功
     */
    protected void onLoadMoreFinish(boolean success){
        if(success){
            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
        }else {
            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore(false);
        }
    }


    /**
     * 刷新或加载更多失败
     * @param isInit true刷新失败，false加载更多失败
     */
    protected void onRefreshOrLoadFailed(boolean isInit){
        if(isInit){
            onRefreshFinish(false);
        }else {
            onLoadMoreFinish(false);
        }
    }

    /**
     * 完整的结束刷新头部和尾部
     * @param isRefresh true 结束加载刷新头部
     */
    protected void onComplete(boolean isRefresh){
        if(isRefresh){
            // Ends the animation and marks that no more data follows, which blocks further
            // load-more until setNoMoreData(false) is called, for example by a successful
            // onRefreshFinish.
            mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
        }else {
            mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
        }
    }

    protected void initHeader(){

    }


    protected RecyclerView.LayoutManager getLayoutManager(){
        // Default vertical list layout; CommonRefreshFragment passes the result to the wrapper in
        // initData.
        return new LinearLayoutManager(getActivity());
    }
}
