/*
 * Loads the current user's invitation records ten rows per page, using the page counter and
 * refresh flag inherited from the list base class. The record type set through setType is passed
 * to the model with each request. Results go to the view's refresh or load-more callbacks, chosen
 * by the inherited mIsRefresh.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.InvitationRecordContact;
import com.nordalor.dsedu.mvp.model.InvitationRecordModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Description: 邀请记录
 */

public class InvitationRecordPresenter extends BaseLoadListPresenter<InvitationRecordContact.View> implements InvitationRecordContact.Presenter {

    private InvitationRecordContact.Model mModel;
    /**
     * Record type sent with every request; it stays 0 until setType is called, so setType must run
     * before initData for the first request to carry the intended type.
     */
    private int mType;

    public InvitationRecordPresenter() {
        mModel = new InvitationRecordModel();
    }

    @Override
    public void initData() {
        super.initData();
        // Returns before showing loading or sending a request when no view is attached.
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Ten rows per page, compared with 20 in the invitation pay and send lists.
        params.put("rows", String.valueOf(10));
        mModel.loadData(new RequestCallBack<Entities.BindUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.BindUserBean bindUserBean) {
                mView.hideLoading(true);
                // mIsRefresh is read when the response arrives, so it reflects the most recent
                // refresh or load-more call.
                if (mIsRefresh) {
                    mView.onRefreshSuccess(bindUserBean);
                } else {
                    mView.onLoadMoreSuccess(bindUserBean);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                // Rolls back a failed page, e.g. 4 becomes 3; page 1 is the floor, so a failed
                // refresh keeps it at 1.
                if (mPage > 1) {
                    --mPage;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(t);
                } else {
                    mView.onLoadMoreFailed(t);
                }
            }
        }, params, mType);
    }

}
