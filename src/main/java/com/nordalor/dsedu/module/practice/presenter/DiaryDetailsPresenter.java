/*
 * Loads the paged comments under one practice diary, identified by a pid set through setPid.
 * initData shows loading and fetches the current page. loadData sends page, rows, pid and user id
 * to DiaryDetailsModel and routes success or failure to the view's refresh or load-more handlers,
 * depending on mIsRefresh.
 */
package com.nordalor.dsedu.module.practice.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.practice.model.DiaryDetailsModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.DiaryDetailsContract;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * @describe:日记详情
 */

public class DiaryDetailsPresenter extends BaseLoadListPresenter<DiaryDetailsContract.View> implements DiaryDetailsContract.Presenter {
    private DiaryDetailsContract.Model mModel;
    /**
     * The diary id is sent as pid and stays 0 until setPid is called, so setPid must come before
     * initData or loadData.
     */
    private int mPid;
    public DiaryDetailsPresenter() {
        mModel = new DiaryDetailsModel();
    }

    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached())return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("pid", String.valueOf(mPid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.loadData(new RequestCallBack<Entities.PracticeBelowCommentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the Disposable in the shared composite lets it be disposed together with
                // the presenter's other requests.
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.PracticeBelowCommentBean object) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(object);
                } else {
                    mView.onLoadMoreSuccess(object);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Rolling back the page on failure means a failed load-more of page 2 resets mPage
                // to 1, while page 1 itself is never decremented.
                if (mPage > 1)
                    mPage--;
                if(mIsRefresh){
                    mView.onRefreshFailed(e);
                }else {
                    mView.onLoadMoreFailed(e);
                }
            }
        },map);
    }

    @Override
    public void setPid(int pId) {
        mPid = pId;
    }
}
