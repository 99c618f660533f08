/*
 * Contract for applying to become an agent or a teacher and paying for it. It covers looking up
 * the user's agent state and info, creating an order that yields a WeChatItem, sending an SMS
 * notice, reading the agent fee and agent type, and submitting agent and teacher applications.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理
 */
public interface AgentContract {

    interface View extends BaseView {
        void onGetUserAgentState(int state);
        /**
         * State lookup failures have a callback of their own, separate from BaseView.onError.
         */
        void onGetUserAgentStateError(Throwable throwable);
        void onGetUserAgentInfo(ApplyAgentItem agentItem);
        //提交申请成功
        void onGetAgentOrder(WeChatItem weTaoJinItem);

        void onSmsForKnow(Object o);

        void onGetAgentMoney(float v);

        /**
         * Model.getAgentStateType does not take isUpdate, so the flag given to the Presenter must
         * be carried by the Presenter and comes back here with agent_type.
         */
        void getAgentStateType(int agent_type,boolean isUpdate);

        void onGetApplyState( Object o);

        void onGetApplyTeacherState(int code);
    }

    interface Model {
        void queryUserAgentState(RequestCallBack<Integer> requestCallBack, long id);

        void queryUserAgentInfo(RequestCallBack<ApplyAgentItem> requestCallBack, long id);

        void createAgentOrder(RequestCallBack<WeChatItem> requestCallBack, Map<String, String> map);

        void smsForKnow(RequestCallBack<Object> requestCallBack, long id);

        void getAgentMoney(RequestCallBack<Float> requestCallBack, long id);

        void getAgentStateType(RequestCallBack<Integer> requestCallBack, HashMap<String,String> map);

        void applyAgent(RequestCallBack<Object> requestCallBack, Map<String, String> map);

        void applyTeacher(RequestCallBack<Object> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void queryAgentState();

        void queryAgentInfo();

        /**
         * Takes an int id, while the Model builds the order from a string map, so the id has to be
         * put into that map.
         */
        void createAgentOrder(int id);

        void smsForKnow();

        void queryAgentMoney();

        void getAgentStateType(boolean isUpdate);

        void applyAgent(Map<String, String> map);

        void applyTeacher(Map<String, String> map);
    }
}
