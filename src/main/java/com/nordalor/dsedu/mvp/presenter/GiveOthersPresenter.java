/*
 * Carries out a two-step action for the current user. getAgentInfo fetches the agent's record and,
 * if its VIP count is positive, goes straight on to giveCard. Otherwise it shows the record on the
 * view. The submit loading indicator shown at the start stays visible across both requests, and
 * whichever callback ends the sequence hides it.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.GiveOthersContact;
import com.nordalor.dsedu.mvp.model.GiveOthersModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class GiveOthersPresenter extends BasePresenter<GiveOthersContact.View> implements GiveOthersContact.Presenter {


    private GiveOthersContact.Model mModel = new GiveOthersModel();

    @Override
    public void getAgentInfo() {
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown here and not in giveCard, because a chained giveCard call keeps the
        // same indicator.
        mView.onSubmitLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getAgentInfo(new RequestCallBack<AgentInfoItem>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(AgentInfoItem agentInfoItem) {
                // If the result is null, only onHideSubmitLoading is called.
                if (agentInfoItem != null) {
                    // A VIP count of 2 starts giveCard at once, while 0 or less shows the record
                    // so the view can respond.
                    if (agentInfoItem.getNumVip() > 0) {
                        // The indicator is not hidden on this path; giveCard's callbacks hide it.
                        giveCard();
                    } else {
                        mView.onHideSubmitLoading();
                        mView.onAgentInfo(agentInfoItem);
                    }
                } else {
                    mView.onHideSubmitLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }

    @Override
    public void giveCard() {
        // If the view is detached when this runs as a chained call, it returns without hiding the
        // indicator shown by getAgentInfo.
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.giveCard(new RequestCallBack<GiveOthersItem>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(GiveOthersItem giveOthersItem) {
                // Both outcomes hide the indicator first, whether this was called directly or
                // chained from getAgentInfo.
                mView.onHideSubmitLoading();
                mView.ongiveCard(giveOthersItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }
}
