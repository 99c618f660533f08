/*
 * Pages through a tips history for the user given to setUserId, ten rows per page, and sends that
 * id as "uid". initData shows loading and then calls loadData. The callbacks hide loading and send
 * the page to the refresh or load-more view method, depending on the inherited mIsRefresh flag.
 * Each subscription is added to mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.TipsHistoryContact;
import com.nordalor.dsedu.mvp.info.model.TipsHistoryModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class TipsHistoryPresenter extends BaseLoadListPresenter<TipsHistoryContact.View> implements TipsHistoryContact.Presenter {
    private TipsHistoryContact.Model mModel = new TipsHistoryModel();
    /**
     * This is 0 until setUserId is called, so it must be set before initData for the first request
     * to target the right user.
     */
    private long mUserId;


    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> options = new HashMap<>();
        options.put("page", String.valueOf(mPage));
        options.put("rows", String.valueOf(10));
        options.put("uid", String.valueOf(mUserId));
        mModel.loadData(new RequestCallBack<Entities.TipsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.TipsBean bean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(bean);
                } else {
                    mView.onLoadMoreSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed request takes the page counter back one step, for example 3 to 2, and
                // leaves it at 1 when it is already 1.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, options);
    }

    @Override
    public void setUserId(long userId) {
        this.mUserId = userId;
    }
}
