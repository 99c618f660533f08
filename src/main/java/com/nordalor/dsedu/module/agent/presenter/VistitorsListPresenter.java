/*
 * Loads the visitor list page by page for an MVP view, using the paging state (mPage, mIsRefresh)
 * and mCompositeDisposable held by BaseLoadListPresenter. Callers set the user id and jump type
 * first, then call initData, which shows loading and runs loadData. The model's reply goes to the
 * view's refresh or load-more callbacks according to mIsRefresh, and a failure also steps the page
 * back.
 */
package com.nordalor.dsedu.module.agent.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.agent.model.VistitorsListModel;
import com.nordalor.dsedu.module.contract.VistitorsListContract;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 游客数据列表控制层
 */
public class VistitorsListPresenter extends BaseLoadListPresenter<VistitorsListContract.View> implements
        VistitorsListContract.Presneter {
    private VistitorsListContract.Model mModel;
    private long mUserId;
    private int mJumpType;

    public VistitorsListPresenter() {
        mModel = new VistitorsListModel();
    }

    @Override public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override public void setJumpType(int jumpType) {
        mJumpType = jumpType;
    }

    /**
     * Returns after super.initData when no view is attached, so mView is never touched and no
     * request starts.
     */
    @Override public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        loadData();
    }

    @Override protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("uid", String.valueOf(mUserId));
        params.put("rows", String.valueOf(10));
        mModel.loadData(new RequestCallBack<Entities.VistitorsBean>() {

            @Override public void onSubscribe(Disposable d) {
                // Registering the subscription lets the presenter dispose this request together
                // with the rest of mCompositeDisposable.
                mCompositeDisposable.add(d);

            }

            @Override public void success(Entities.VistitorsBean vistitorsBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(vistitorsBean);
                } else {
                    mView.onLoadMoreSuccess(vistitorsBean);
                }
            }

            @Override public void onError(Throwable e) {
                mView.hideLoading(true);
                // Steps the page back after a failure, e.g. a failed page 3 leaves mPage at 2;
                // page 1 is never lowered to 0.
                if (mPage > 1) {
                    mPage--;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, params, mJumpType);
    }

}
