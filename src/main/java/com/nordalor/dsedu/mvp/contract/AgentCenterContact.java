/*
 * Contract for the agent center screen, which combines agent info, conversion to VIP, visitor
 * stats, community data, VIP money and team info. Each Presenter method takes no arguments and has
 * a Model method with the same name. The Model methods need a parameter map, except getMoneyVIP,
 * which needs a vipWorth amount. Each result type matches a View callback; for example, a
 * CommunityItem from getCommunity fits getCommunityInfo, and a TeamInfoItem from loadData fits
 * loadDataSuccess.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理中心
 */
public interface AgentCenterContact {
    interface View extends BaseView{
        void onAgentInfo(AgentInfoItem agentInfoItem);

        void agentConverVip(Object o);

        void getVisitorsInfo(VisitorsInfoItem visitorsInfoItem);

        void getCommunityInfo(CommunityItem communityItem);

        void getMoneyVIPInfo(MoneyItem moneyItem);

        void loadDataSuccess(TeamInfoItem teamInfoItem);
    }

    interface Model {
        void getAgentInfo(RequestCallBack<AgentInfoItem> requestCallBack, Map<String,String> map);

        void agentConverVip(RequestCallBack<Object> requestCallBack, Map<String,String> map);

        void getVisitorsInfo(RequestCallBack<VisitorsInfoItem> requestCallBack, HashMap<String,String> map);

        void getCommunity(RequestCallBack<CommunityItem> requestCallBack, HashMap<String,String> map);

        /**
         * The only Model call here that takes a plain long rather than a string map.
         */
        void getMoneyVIP(RequestCallBack<MoneyItem> requestCallBack, long vipWorth);

        void loadData(RequestCallBack<TeamInfoItem> requestCallBack, HashMap<String, String> params);
    }

    interface Presenter {
        void getAgentInfo();

        void agentConverVip();

        void getVisitorsInfo();

        void getCommunity();

        void getMoneyVIP();

        void loadData();
    }

}
