/*
 * Declares the roles for submitting a service application as a string map, with the model
 * answering through a RequestCallBack of Object and the view notified by addServiceApply.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 服务站 契约
 */
public interface ServiceStationContact {

    interface View extends BaseView {

        void addServiceApply(Object object);
    }

    interface Presenter {

        void addServiceApply(Map<String, String> map);
    }

    interface Model {

        void addServiceApply(RequestCallBack<Object> callBack, Map<String, String> map);
    }
}
