/*
 * Contract for paying an agent order: it loads the applicant's ApplyAgentItem, creates the order
 * that yields a WeChatItem, and submits a remittance image.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 支付查询详情
 */
public interface AgentPlayContact {

    interface View extends BaseView {
        void onGetAgentOrder(WeChatItem weTaoJinItem);

        void onGetUserAgentInfo(ApplyAgentItem agentItem);

        void onGetRemitImage(Object o);
    }

    interface Model {
        void queryUserAgentInfo(RequestCallBack<ApplyAgentItem> requestCallBack, long id);

        void createAgentOrder(RequestCallBack<WeChatItem> requestCallBack, Map<String, String> map);

        void submitRemitImage(RequestCallBack<Object> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void queryAgentInfo();

        void createAgentOrder(int orderId);

        /**
         * Takes the image's media id as a string; the Model receives its data only as a string
         * map.
         */
        void submitRemitImage(String media_id);


    }
}
