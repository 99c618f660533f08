/*
 * Loads the signed-in user's practice book list and hands it to the attached view with a numeric
 * status that tells a refresh from a load-more and a success from a failure. initData, refreshData
 * and loadMore each set the shared mPage and mIsRefresh state and then call one request method.
 * Its callback reads mIsRefresh only when the response arrives.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeHistoryContact;
import com.nordalor.dsedu.mvp.model.PracticeHistoryModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

public class PracticeHistoryPresenter extends BasePresenter<PracticeHistoryContact.View> implements
        PracticeHistoryContact.Presenter {

    /**
     * True for the first load and for refreshes, false after loadMore; the callback uses it to
     * choose status 1 or 2 versus 3 or 4.
     */
    private boolean mIsRefresh = true;
    private int mPage = 1;

    private PracticeHistoryContact.Model mModel = new PracticeHistoryModel();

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

    private void loadData() {
        mModel.getPracticeMyBookList(new RequestCallBack<Entities.BuyBookBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the subscription lets it be disposed together with the presenter's
                // other subscriptions.
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.BuyBookBean buyBookBean) {
                mView.hideLoading(true);
                // 1: refresh succeeded, 3: load more succeeded
                mView.onPracticeMyBookList(buyBookBean, !mIsRefresh ? 3 : 1, null);
            }

            @Override
            public void onError(Throwable errorMessage) {
                mView.hideLoading(true);
                // 2: refresh failed, 4: load more failed
                mView.onPracticeMyBookList(null, mIsRefresh ? 2 : 4,
                        errorMessage);
                // A failure reaches the view twice: once as status 2 or 4 with the error, then
                // again through the general error handler.
                mView.onError(errorMessage);
            }
        }, AccountUtils.getUserId());
    }
}
