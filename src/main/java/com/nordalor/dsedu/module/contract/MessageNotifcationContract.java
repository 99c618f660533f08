/*
 * Declares the notification list roles. The presenter can clear the list and run readKey, and the
 * view has one success callback for each of these on top of the list callbacks. The model loads
 * MessageNotBean pages and performs both actions from a parameter map, reporting through
 * RequestCallBack.
 */
package com.nordalor.dsedu.module.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * Title:消息通知列表接口
 */

public interface MessageNotifcationContract {

    interface Presneter {
        void clearList();

        void readKey();


    }

    interface View extends BaseLoadListView<Entities.MessageNotBean> {

        void onClearListSuccess(Object result);

        void onReadKeySuccess(Object result);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.MessageNotBean> requestCallBackResult, HashMap<String, String> params);

        void clearList(RequestCallBack<Object> requestCallBackResult, HashMap<String, String> params);

        void readKey(RequestCallBack<Object> requestCallBackResult, HashMap<String, String> params);

    }


}
