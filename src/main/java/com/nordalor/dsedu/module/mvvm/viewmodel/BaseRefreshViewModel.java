/*
 * Extends the base view model with paging state for pull-to-refresh lists. mPage starts at 1 and
 * is exposed through getPage, and the refresh, load-more and data-load hooks are empty here for
 * subclasses to fill. The finish events for refresh, load-more and failure are created lazily on
 * the first get and then reused.
 */
package com.nordalor.dsedu.module.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.module.mvvm.SingleLiveEvent;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;

/**
 *
 * <p>Description  : 分页刷新.</p>
 *
 **/

public class BaseRefreshViewModel<M extends BaseModel, T> extends BaseViewModel<M> {
    private SingleLiveEvent<T> mFinishRefreshEvent;
    private SingleLiveEvent<T> mFinishLoadmoreEvent;
    private MutableLiveData<Boolean> mFinishFailureEvent;

    /**
     * Starts at 1. Nothing in this class changes it, so subclasses advance and reset it.
     */
    protected int mPage = 1;

    public BaseRefreshViewModel(Application application, M model) {
        super(application, model);
    }

    /**
     * 刷新
     */
    public void onViewRefresh() {

    }

    /**
     * 加载更多
     */
    public void onViewLoadmore() {

    }

    /**
     * 数据加载
     */
    public void initData() {

    }

    public SingleLiveEvent<T> getFinishRefreshEvent() {
        return mFinishRefreshEvent = createSingleLiveEvent(mFinishRefreshEvent);
    }

    public SingleLiveEvent<T> getFinishLoadmoreEvent() {
        return mFinishLoadmoreEvent = createSingleLiveEvent(mFinishLoadmoreEvent);
    }

    public MutableLiveData<Boolean> getFinishFailureEvent() {
        return mFinishFailureEvent = createLiveData(mFinishFailureEvent);
    }

    public int getPage() {
        return mPage;
    }

}
