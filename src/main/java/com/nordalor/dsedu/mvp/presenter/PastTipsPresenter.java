/*
 * Loads a paged list of tips on top of BaseLoadListPresenter, which supplies the mPage and
 * mIsRefresh fields read here. loadData overrides the base class's hook and sends only the page
 * and a fixed row count of 10. It routes the response to separate refresh and load-more methods on
 * the view, for both success and failure.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PastTipsContact;
import com.nordalor.dsedu.mvp.model.PastTipsModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class PastTipsPresenter extends BaseLoadListPresenter<PastTipsContact.View> implements PastTipsContact.Presenter {

    private PastTipsContact.Model mModel;

    public PastTipsPresenter() {
        mModel = new PastTipsModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached())
            return;

        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));

        mModel.loadData(new RequestCallBack<Entities.TipsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.TipsBean bean) {
                mView.hideLoading(true);
                // mIsRefresh decides which view method receives the bean, so the view never has to
                // check the kind of load itself.
                if (mIsRefresh) mView.onRefreshSuccess(bean);
                else mView.onLoadMoreSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // On failure the page steps back once, never below 1, so the same page can be
                // requested again.
                if (mPage > 1) mPage--;
                if (mIsRefresh) mView.onRefreshFailed(e);
                else mView.onLoadMoreFailed(e);
            }
        }, map);
    }
}
