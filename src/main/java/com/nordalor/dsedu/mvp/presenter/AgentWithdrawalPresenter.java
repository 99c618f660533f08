/*
 * Backs the withdrawal form. setParameters stores a type that decides which balance initData loads
 * (1 loads the VIP money, 2 loads the agent info), and getDayTake also sends that type as
 * "cashType". applyReflect submits the withdrawal map, smsForLogin requests an SMS code, and
 * getDayTake fetches a Float figure. Each of these routes results and errors to the view and keeps
 * its subscription in the shared composite. The type must be set before initData.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentWithdrawalContact;
import com.nordalor.dsedu.mvp.model.AgentWithdrawalModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述 代理 提现
 */
public class AgentWithdrawalPresenter extends BasePresenter<AgentWithdrawalContact.View> implements AgentWithdrawalContact.Presenter{

    /**
     * Defaults to 0, in which case initData shows the loader but starts no request.
     */
    private int mType;
    private AgentWithdrawalContact.Model mModel ;

    public AgentWithdrawalPresenter() {
        this.mModel = new AgentWithdrawalModel();
    }

    @Override
    public void initData() {
        super.initData();
        // initData calls mView directly without checking attachment, so it expects the view to be
        // attached already.
        mView.showLoading();
        // Only types 1 and 2 start a request, and that request's callbacks close the loader.
        if (mType == 1) {
            getMoneyVIP();
        } else if (mType == 2) {
            getAgentInfo();
        }
    }

    @Override
    public void applyReflect(Map<String, String> map) {
        if (!isViewAttached()) {
            return ;
        }
        // The submit loader is hidden on both outcomes before the view gets the result or the
        // error.
        mView.onSubmitLoading();
        mModel.applyReflect(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.onHideSubmitLoading();
                mView.onApplyReflect(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }

    @Override
    public void setParameters(int intent) {
        this.mType = intent;
    }

    @Override
    public void getAgentInfo() {
        if (!isViewAttached()) {
            return ;
        }
        HashMap<String, String> map = new HashMap<>();
        // Agent info is looked up by the logged-in user's id.
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getAgentInfo(new RequestCallBack<CommunityItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(CommunityItem communityItem) {
                mView.hideLoading(true);
                mView.onAgentInfo(communityItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // On error the view first receives null as the info and then the error itself.
                mView.onAgentInfo(null);
                mView.onError(e);
            }
        }, map);
    }

    @Override
    public void getMoneyVIP() {
        if (!isViewAttached()) {
            return ;
        }

        // Unlike the other requests, this one passes nothing but the callback.
        mModel.getMoneyVIP(new RequestCallBack<MoneyItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(MoneyItem moneyItem) {
                mView.hideLoading(true);
                mView.onMoneyVIP(moneyItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                mView.onMoneyVIP(null);
                mView.onError(e);
            }
        });
    }

    @Override
    public void smsForLogin() {
        if (!isViewAttached()) {
            return ;
        }

        mModel.smsForLogin(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                // The result is forwarded unchanged; this request neither shows nor hides a
                // loader.
                mView.onSmsForLogin(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }
        });
    }

    @Override
    public void getDayTake() {
        if (!isViewAttached()) {
            return ;
        }

        // Sends the user id with the same mType as cashType, so the figure matches the kind chosen
        // in setParameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cashType", String.valueOf(mType));
        mModel.getDayTake(new RequestCallBack<Float>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Float moneyItem) {
                mView.hideLoading(true);
                mView.onDayTake(moneyItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                mView.onError(e);
            }
        }, map);
    }
}
