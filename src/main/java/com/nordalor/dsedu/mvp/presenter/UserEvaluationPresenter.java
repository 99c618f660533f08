/*
 * Loads a paged list of voice entries for one tid through the model's getVoiceList, ten rows per
 * page, using the page state inherited from BaseLoadListPresenter. initData shows the loading
 * indicator before the first request. Each response goes to the view's refresh or load-more
 * callback according to mIsRefresh when it arrives.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.UserEvaluationContact;
import com.nordalor.dsedu.mvp.model.UserEvaluationModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class UserEvaluationPresenter extends BaseLoadListPresenter<UserEvaluationContact.View> implements
        UserEvaluationContact.Presenter {

    private UserEvaluationContact.Model mModel = new UserEvaluationModel();
    /**
     * Sent as "tid" with each page request. setTid has to run before initData, or the first
     * request carries the default "0".
     */
    private long mTid;

    @Override
    public void initData() {
        super.initData();

        if (!isViewAttached()) return;

        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("tid", String.valueOf(mTid));

        mModel.getVoiceList(new RequestCallBack<Entities.AdvisoryVoiceBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.AdvisoryVoiceBean advisoryVoiceBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(advisoryVoiceBean);
                } else {
                    mView.onLoadMoreSuccess(advisoryVoiceBean);
                }
            }

            @Override
            public void onError(Throwable errorMessage) {
                mView.hideLoading(true);
                // Steps the page back after a failure so a retry requests the same page, e.g. 3
                // becomes 2; page 1 stays 1.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(errorMessage);
                } else {
                    mView.onLoadMoreFailed(errorMessage);
                }
            }
        }, map);
    }

    @Override
    public void setTid(long tid) {
        this.mTid = tid;
    }
}
