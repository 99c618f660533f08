/*
 * Loads the income member list for a user and agent and feeds the results to the refresh events of
 * BaseRefreshViewModel. setUserId and setAgentId must be called before initData, since loadData
 * reads them as "uid" and "aid". initData shows loading and starts a refresh, and later refresh
 * and load-more calls reuse the same path. On failure the inherited mPage counter is stepped back
 * and the view is told which action failed.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.AgentMemberItem;
import com.nordalor.dsedu.module.agent.model.AgentMemberIncomeListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * Description：创业-收入列表
 */

public class AgentMemberIncomeListViewModel extends BaseRefreshViewModel<AgentMemberIncomeListModel, List<AgentMemberItem>> {

    private long mUserId;
    private int mAgentId;

    public AgentMemberIncomeListViewModel(@NonNull Application application, AgentMemberIncomeListModel agentMemberIncomeListModel) {
        super(application, agentMemberIncomeListModel);
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setAgentId(int agentId) {
        mAgentId = agentId;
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
     * Refresh sets mPage to 1; load-more adds one before the request is made.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        params.put("uid", String.valueOf(mUserId));
        params.put("aid", String.valueOf(mAgentId));
        mModel.memberList(params).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<AgentMemberItem>>>() {
            @Override
            public void accept(Optional2<List<AgentMemberItem>> agentMemberItemOptional2) throws Exception {
                List<AgentMemberItem> agentMemberItems = agentMemberItemOptional2.getIncludeNull();
                if (isUp) {
                    // A null or empty list shows the empty state and any other list the success
                    // state; either way the list, possibly null, still goes to the refresh finish
                    // event.
                    if (agentMemberItems != null && agentMemberItems.size() > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(agentMemberItems);
                } else {
                    getFinishLoadmoreEvent().setValue(agentMemberItems);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Lowers mPage only when it is above 1, so a failed load-more from page 2 returns
                // it to 1 and page 1 never drops to 0.
                if (mPage > 1) {
                    mPage--;
                }
                // Refresh failures also show a message through handlingErrorMessages; load-more
                // failures only post false.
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
