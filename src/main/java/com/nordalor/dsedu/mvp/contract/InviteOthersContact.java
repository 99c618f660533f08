/*
 * Declares the same shape of roles as GiveOthersContact: presenter calls without arguments to
 * fetch agent info and to give a card, a model that takes string params, and view callbacks for
 * AgentInfoItem and GiveOthersItem.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface InviteOthersContact {
    interface View extends BaseView {
        void onAgentInfo(AgentInfoItem agentInfo);

        void ongiveCard(GiveOthersItem code);
    }

    interface Presenter {
        void getAgentInfo();

        void giveCard();
    }

    interface Model {
        void getAgentInfo(RequestCallBack<AgentInfoItem> callBack,Map<String,String> params);
        void giveCard(RequestCallBack<GiveOthersItem> callBack,Map<String,String> params);
    }
}
