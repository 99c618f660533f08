/*
 * Declares the roles for managing a family group from a learning home screen. Each presenter call
 * maps to one model call of the same name that reports through a RequestCallBack. The view has a
 * success callback for every call, and a failure callback for every call except
 * queryFamilyMemberList.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.retrofit2.HttpsResult;

import java.util.HashMap;
import java.util.List;

public interface LearningHomeConatact {

    interface View extends BaseView {
        void queryFamilyUserFailed(Throwable throwable);

        void queryFamilyUserSuccess(int count);

        void queryFamilyMemberListSuccess(HttpsResult<List<UserItem>,Integer> data);

        void addFamilySuccess(Object o);

        void addFamilyFailed(Throwable throwable);

        void removeFamilyMemberSuccess(Object o);

        void removeFamilyMemberFailed(Throwable throwable);

        void smsForFamilyMemberFailed(Throwable throwable);

        void smsForFamilyMemberSuccess(Object o);

        void addFamilyMemberByTelSuccess(Object o);

        void addFamilyMemberByTelFailed(Throwable throwable);

        void smsForRemoveFamilyFailed(Throwable throwable);

        void smsForRemoveFamilySuccess(Object o);
    }

    interface Presenter {
        /**
         * Takes the phone and a parents id as separate strings, while the model's
         * addFamilyMemberByTel takes a HashMap of string params.
         */
        void addFamilyMemberByTel(String phone, String parentsId);

        void queryFamilyUser();

        void queryFamilyMemberList();

        void addFamily();

        void removeFamilyMember(String userId);

        void smsForFamilyMember(String phone);

        void smsForRemoveFamily(String phone);
    }

    interface Model {

        /**
         * The model returns the count as an Integer through the callback, while the view's
         * queryFamilyUserSuccess takes a primitive int.
         */
        void queryFamilyUser(RequestCallBack<Integer> data);

        void queryFamilyMemberList(RequestCallBack<HttpsResult<List<UserItem>,Integer>> callBack);

        /**
         * Unlike the other write calls, which pass a string map, addFamily takes no params at
         * either the presenter or the model level.
         */
        void addFamily(RequestCallBack<Object> callBack);

        void removeFamilyMember(RequestCallBack<Object> callBack, HashMap<String, String> params);

        void smsForFamilyMember(RequestCallBack<Object> callBack, HashMap<String, String> params);

        void addFamilyMemberByTel(RequestCallBack<Object> callBack, HashMap<String, String> params);

        void smsForRemoveFamily(RequestCallBack<Object> callBack, HashMap<String, String> params);
    }
}
