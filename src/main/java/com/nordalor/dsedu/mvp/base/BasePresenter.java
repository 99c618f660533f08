/*
 * Presenter base holding the attached view and a CompositeDisposable; detachView drops the view
 * and clears the container, disposing its subscriptions, after which isViewAttached returns false.
 */
package com.nordalor.dsedu.mvp.base;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends BaseView> {

    protected V mView;

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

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
     * 初始化数据
     */
    public void initData() {
    }

}
