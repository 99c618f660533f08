/*
 * Loads the withdrawal records page by page for the logged-in user, filtered by the cash type
 * given through setParameters. refreshData and loadMore set mPage and mIsRefresh before calling
 * loadData. loadData's callbacks hand the view a code: 1 for refresh success, 2 for refresh
 * failure, 3 for load-more success and 4 for load-more failure.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentWithdrawalListContact;
import com.nordalor.dsedu.mvp.model.AgentWithdrawalListModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 功能描述 提现记录
 */
public class AgentWithdrawalListPresenter extends BasePresenter<AgentWithdrawalListContact.View> implements AgentWithdrawalListContact.Presenter{

    private boolean mIsRefresh = true;
    private int mPage = 1;
    /**
     * Sent as "cashType". It stays 0 until setParameters is called, so it must be set before
     * initData.
     */
    private int mType;
    private AgentWithdrawalListContact.Model mModel ;

    public AgentWithdrawalListPresenter() {
        this.mModel = new AgentWithdrawalListModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return ;
        }
        mView.showLoading();
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cashType", String.valueOf(mType));
        map.put("page", String.valueOf(mPage));
        // 10 rows per page.
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getWithdrawalList(new RequestCallBack<Entities.WithdrawBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.WithdrawBean withdrawBean) {
                mView.hideLoading(true);
                mView.setWithdrawalList(withdrawBean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Undoes loadMore's increment on failure so the same page is requested next time;
                // page 1 stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
                // A failure reaches the view twice: the list callback gets the code and the
                // throwable, then onError gets the throwable again.
                mView.setWithdrawalList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, map);
    }

    @Override
    public void setParameters(int intent) {
        this.mType = intent;
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) {
            return;
        }
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) {
            return;
        }
        mPage = mPage + 1;
        mIsRefresh = false;
        loadData();
    }
}
