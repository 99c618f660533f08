/*
 * Pages through evaluation topics for the user given to setUserId, ten rows at a time, and reports
 * each page to the view. initData shows loading and calls loadData. The model receives mType as
 * its own argument alongside the request map, so setType and setUserId must be called before
 * initData for the first request to use them. The callbacks pick the refresh or load-more view
 * methods from the inherited mIsRefresh flag and register their Disposable with
 * mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.EvaluationTopicsContact;
import com.nordalor.dsedu.mvp.info.model.EvaluationTopicsModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class EvaluationTopicsPresenter extends BaseLoadListPresenter<EvaluationTopicsContact.View> implements EvaluationTopicsContact.Presenter {
    private EvaluationTopicsContact.Model mModel = new EvaluationTopicsModel();
    private long mUserId;
    /**
     * Passed to the model as a separate argument instead of as a request parameter; it is 0 until
     * setType is called.
     */
    private int mType;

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
        mModel.loadData(new RequestCallBack<Entities.EvaluationTopicsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.EvaluationTopicsBean bean) {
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
                // Undoes one page step on failure, for example 4 back to 3; at page 1 nothing
                // changes.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, mType, options);
    }

    @Override
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @Override
    public void setType(int type) {
        this.mType = type;
    }
}
