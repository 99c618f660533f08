/*
 * Loads a member's rebate income in pages of 20 and reports each result through the refresh events
 * inherited from BaseRefreshViewModel. Callers set the user id, then initData shows loading and
 * fetches page 1. Pull-to-refresh and load-more both go through loadData, which moves the shared
 * mPage counter before the request and moves it back on failure.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.agent.model.AgentMemberIncomeDetailsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Description：创业会员-收入信息
 */

public class AgentMemberIncomeDetailsViewModel extends BaseRefreshViewModel<AgentMemberIncomeDetailsModel, Entities.RebateBean> {

    private long mUserId;

    public AgentMemberIncomeDetailsViewModel(@NonNull Application application, AgentMemberIncomeDetailsModel agentMemberIncomeDetailsModel) {
        super(application, agentMemberIncomeDetailsModel);
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    /**
     * isUp true means refresh, so mPage resets to 1; otherwise it advances, and a load-more after
     * page 1 requests page 2. Every request carries type 2.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(20));
        params.put("userId", String.valueOf(mUserId));
        params.put("type", String.valueOf(2));
        mModel.getAgentRebate(params).doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.RebateBean>>() {
            @Override
            public void accept(Optional2<Entities.RebateBean> rebateBeanOptional2) throws Exception {
                Entities.RebateBean myIncomeBean = rebateBeanOptional2.getIncludeNull();
                // A refresh posts the success event even when the bean is null, then passes the
                // bean as it is to the refresh finish event.
                if (isUp) {
                    getSuccessEvent().setValue(null);
                    getFinishRefreshEvent().setValue(myIncomeBean);
                } else {
                    getFinishLoadmoreEvent().setValue(myIncomeBean);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Undoes the advance from a failed load-more, e.g. page 2 failing returns mPage to
                // 1, so the next attempt asks for page 2 again.
                if (mPage > 1) {
                    mPage--;
                }
                // Only refresh failures show an error message; the boolean tells the view whether
                // refresh (true) or load-more (false) failed.
                if (isUp) {
                    handlingErrorMessages(throwable);
                    getFinishFailureEvent().setValue(true);
                } else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }


}
