/*
 * Contract for submitting a service application: the Presenter takes a string map, the Model sends
 * it, and the View receives the untyped result in addServiceApply.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 介绍
 */
public interface ApplyTeacherContact {
    interface View extends BaseView {
        void addServiceApply(Object o);
    }

    interface Model {
        void addServiceApply(RequestCallBack<Object> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void addServiceApply(Map<String, String> map);
    }
}
