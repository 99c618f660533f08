/*
 * Gathers the current user's agent dashboard from five model reads: money/VIP, agent info, team
 * info, visitor info and community info. It also offers an action that converts the agent to VIP.
 * initData shows one loading state and starts all five reads at once; each finishes on its own and
 * reports to its own view method. Every subscription is added to the presenter's composite
 * disposable, and each method returns early when no view is attached.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentCenterContact;
import com.nordalor.dsedu.mvp.model.AgentCenterModel;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AgentCenterPresenter extends BasePresenter<AgentCenterContact.View> implements AgentCenterContact.Presenter {

    private AgentCenterContact.Model mModel;

    public AgentCenterPresenter() {
        mModel = new AgentCenterModel();
    }

    @Override
    public void getAgentInfo() {
        if (!isViewAttached()) {
            return;
        }
        // The requests built here key the user id as uid.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getAgentInfo(new RequestCallBack<AgentInfoItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(AgentInfoItem response) {
                // This is the only read whose callbacks hide the loading state that initData
                // shows, so the spinner closes when agent info returns, whether or not the other
                // four reads have finished.
                mView.hideLoading(true);
                mView.onAgentInfo(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                mView.onError(t);
            }
        }, requestMap);
    }

    @Override
    public void agentConverVip() {
        if (!isViewAttached()) {
            return;
        }

        // The conversion uses the submit-loading state rather than the page loading state.
        mView.onSubmitLoading();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.agentConverVip(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object response) {
                mView.onHideSubmitLoading();
                mView.agentConverVip(response);

                // After the view is told, a UserInfoUpdateEvent is posted on RxBus so other
                // subscribers can refresh user info; the event is posted only on success.
                UserInfoUpdateEvent event = new UserInfoUpdateEvent();
                RxBus.getInstance().post(event);
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the submit spinner is hidden; the error is not forwarded to the
                // view.
                mView.onHideSubmitLoading();
            }
        }, requestMap);
    }

    @Override
    public void loadData() {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, String> requestMap = new HashMap<>();
        // The team read expects the user id under frontUserId rather than uid.
        requestMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        mModel.loadData(new RequestCallBack<TeamInfoItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(TeamInfoItem response) {
                // The team, visitor and community reads never touch the loading state; they only
                // deliver results or errors.
                mView.loadDataSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }
        }, requestMap);
    }

    @Override
    public void getVisitorsInfo() {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getVisitorsInfo(new RequestCallBack<VisitorsInfoItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(VisitorsInfoItem response) {
                mView.getVisitorsInfo(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }
        }, requestMap);
    }

    @Override
    public void getCommunity() {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getCommunity(new RequestCallBack<CommunityItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(CommunityItem response) {
                mView.getCommunityInfo(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
            }
        }, requestMap);
    }

    @Override
    public void getMoneyVIP() {
        if(!isViewAttached()){
            return;
        }
        // The user id is passed directly as an argument rather than in a request map.
        mModel.getMoneyVIP(new RequestCallBack<MoneyItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(MoneyItem response) {
                mView.getMoneyVIPInfo(response);
            }

            // Errors from this read are dropped, so a failure leaves the view without money/VIP
            // data and without an error message.
            @Override
            public void onError(Throwable t) {

            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached()){
            return;
        }
        // Loading is shown once here and hidden only by getAgentInfo's callbacks; the five reads
        // below run at the same time, so their results may arrive in any order.
        mView.showLoading();
        getMoneyVIP();
        getAgentInfo();
        loadData();
        getVisitorsInfo();
        getCommunity();
    }

}
