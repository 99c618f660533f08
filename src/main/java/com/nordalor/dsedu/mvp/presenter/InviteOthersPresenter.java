/*
 * Fetches the current user's agent info and chooses between two flows. When VIP cards remain to
 * give, it goes to giveCard; otherwise it hands the agent info to the view. The submit loading
 * shown at the start is hidden in this class on every path except the giveCard branch.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.InviteOthersContact;
import com.nordalor.dsedu.mvp.model.InviteOthersModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Description: 邀请别人支付
 */

public class InviteOthersPresenter extends BasePresenter<InviteOthersContact.View> implements InviteOthersContact.Presenter {

    private InviteOthersContact.Model mModel;

    public InviteOthersPresenter() {
        mModel = new InviteOthersModel();
    }

    @Override
    public void getAgentInfo() {
        // Returns before showing loading or sending a request when no view is attached.
        if (!isViewAttached()) return;

        // Shown before the request; each callback path below hides it except the numVip > 0
        // branch.
        mView.onSubmitLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getAgentInfo(new RequestCallBack<AgentInfoItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(AgentInfoItem agentInfoItem) {
                // A null result only hides the submit loading.
                if (agentInfoItem != null) {
                    // A count above zero means cards remain: e.g. 2 routes to giveCard, while 0 or
                    // a negative count shows onAgentInfo.
                    if (agentInfoItem.getNumVip() > 0) {
                        // 邀请有赠送卡，走赠送卡流程
                        giveCard();
                    } else {
                        mView.onHideSubmitLoading();
                        // 邀请没赠送卡
                        mView.onAgentInfo(agentInfoItem);
                    }
                } else {
                    mView.onHideSubmitLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Clears both the page loading and the submit loading before the error is
                // reported.
                mView.hideLoading(true);
                mView.onHideSubmitLoading();
                mView.onError(t);
            }
        }, params);
    }

    @Override
    public void giveCard() {
        // giveCard is also reached from success, so this check applies there too; when it fails,
        // nothing further reaches the view.
        if (!isViewAttached()) return;
        // Hands the view a newly constructed GiveOthersItem; nothing from the fetched agent info
        // is passed along on this path.
        mView.ongiveCard(new GiveOthersItem());
    }
}
