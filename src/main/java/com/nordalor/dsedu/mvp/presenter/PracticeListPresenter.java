/*
 * Loads the practice catalog for one book id, page by page, and passes each result to the view
 * with a status code: 1 or 3 on success, 2 or 4 on failure. setParameters must run before
 * initData, or the request carries the default bid of 0. refreshData restarts at page 1. loadMore
 * advances the page, and a failed load-more steps it back.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeListContact;
import com.nordalor.dsedu.mvp.model.PracticeListModel;

import io.reactivex.disposables.Disposable;

public class PracticeListPresenter extends BasePresenter<PracticeListContact.View> implements
        PracticeListContact.Presenter {

    private boolean mIsRefresh = true;

    private int mPage = 1;

    /**
     * Book id sent with every catalog request; it is set only through setParameters.
     */
    private long bid;

    private PracticeListContact.Model mModel = new PracticeListModel();

    @Override
    public void initData() {
        super.initData();

        if (!isViewAttached()) return;

        mView.showLoading();
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) return;

        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) return;

        mPage = mPage + 1;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public void setParameters(long bid) {
        this.bid = bid;
    }

    private void loadData() {
        mModel.getPracticeCatalog(new RequestCallBack<Entities.AudioBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.AudioBean audioBean) {
                mView.hideLoading(true);
                // 1: refresh succeeded, 3: load more succeeded
                mView.onPracticeCatalog(audioBean, !mIsRefresh ? 3 : 1, null);
            }

            @Override
            public void onError(Throwable errorMessage) {
                mView.hideLoading(true);
                // 2: refresh failed, 4: load more failed
                if (!mIsRefresh) mPage = mPage - 1;
                mView.onPracticeCatalog(null, mIsRefresh ? 2 : 4,
                        errorMessage);
                mView.onError(errorMessage);
            }
        }, mPage, 100, bid);
    }
}
