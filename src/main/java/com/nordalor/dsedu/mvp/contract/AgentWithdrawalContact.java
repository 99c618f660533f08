/*
 * Contract for requesting a withdrawal. The Presenter reads the daily take, VIP money and agent
 * info, sends an SMS code, and submits the request as a string map. setParameters takes an int
 * type. getDayTake reports a Float, getMoneyVIP a MoneyItem and getAgentInfo a CommunityItem, each
 * to the matching on-callback of the View.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface AgentWithdrawalContact {

    interface Model {
        void applyReflect(RequestCallBack<Object> requestCallBack, Map<String, String> map);

        /**
         * Takes no phone number, unlike BindVerifyingContact's smsForLogin, which is given one.
         */
        void smsForLogin(RequestCallBack<Object> requestCallBack);

        void getDayTake(RequestCallBack<Float> requestCallBack, Map<String, String> map);

        void getMoneyVIP(RequestCallBack<MoneyItem> requestCallBack);

        void getAgentInfo(RequestCallBack<CommunityItem> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void applyReflect(Map<String, String> map);

        void smsForLogin();

        void setParameters(int type);

        void getDayTake();

        void getMoneyVIP();

        void getAgentInfo();
    }

    interface View extends BaseView {
        void onDayTake(Float v);

        void onMoneyVIP(MoneyItem moneyItem);

        void onAgentInfo(CommunityItem communityItem);

        void onApplyReflect(Object o);

        void onSmsForLogin(Object o);
    }
}
