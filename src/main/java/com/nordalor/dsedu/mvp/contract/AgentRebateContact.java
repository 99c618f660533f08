/*
 * Contract for paged agent rebate pages: setUserId and setType set up the query, refreshData and
 * loadMore page through Entities.RebateBean, and queryAgentMoney fetches a CommunityItem by agent
 * id.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 代理返利
 */
public interface AgentRebateContact {
    interface View extends BaseView {
        void onGetAgentMoney(CommunityItem communityItem);

        /**
         * The View receives registerNumber together with the rebate data.
         */
        void onGetAgentRebate(Entities.RebateBean rebateBean, int registerNumber);
    }

    interface Model {
        void getAgentRebate(RequestCallBack<Entities.RebateBean> requestCallBack, Map<String, String> map);

        void getAgentMoney(RequestCallBack<CommunityItem> requestCallBack, long agentId);
    }

    interface Presenter {
        void setUserId(long userId);

        void queryAgentMoney();

        void setType(int type);

        void refreshData();

        void loadMore();
    }
}
