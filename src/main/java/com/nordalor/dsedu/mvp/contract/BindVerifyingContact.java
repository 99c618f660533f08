/*
 * Contract for binding a phone number in three steps: send an SMS code, check the code, then bind.
 * The Presenter receives the phone and code through setPhone and setCode, and its step methods
 * take no arguments, so the setters must be called first. The Model's bindingForTel returns a
 * UserItem.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 绑定手机
 */
public interface BindVerifyingContact {

    interface View extends BaseView{
        void onSmsSuccess(Object o);

        void onCheckSuccess(Object o);

        void onBindingSuccess(Object o);
    }

    interface Model {
        void smsForLogin(RequestCallBack<Object> requestCallBack, String phone);

        void checkCode(RequestCallBack<Object> requestCallBack, String phone, String code);

        void bindingForTel(RequestCallBack<UserItem> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void smsForLogin();

        void CheckCode();

        void bindingForTel();

        void setPhone(String phone);

        void setCode(String code);

    }
}
