/*
 * Paging presenter base: refreshData resets to page 1 and loadMore advances the page. Each sets
 * mIsRefresh before the subclass's loadData fetches mPage and routes its result. Both return early
 * once detachView has dropped the view and cleared the subscriptions.
 */
package com.nordalor.dsedu.mvp.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseLoadListPresenter<V extends BaseView> {

    protected V mView;
    protected boolean mIsRefresh = true;
    protected int mPage = 1;

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public int getPage() {
        return mPage;
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        mView = null;
        mCompositeDisposable.clear();
    }

    public boolean isViewAttached() {
        return mView != null;
    }

 
    /**
     * 初始化加载数据
     */
    public void initData() {
    }


    /**
     * 刷新操作，可当做一个初始化操作
     */
    public void refreshData() {
        // 页面已移除则不加载
        if (!isViewAttached()) return;
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }



    /**
     * 加载更多
     */
    public void loadMore() {
        if (!isViewAttached()) return;
        // Incremented before loading, so the first loadMore after a refresh asks for page 2.
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    protected abstract void loadData();


}
