/*
 * Declares the roles for editing a user profile: the model uploads a File and returns a String for
 * onGetImage, and editUser sends a string map whose success reaches onEditSuccess.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.io.File;
import java.util.Map;

public interface IndividualContact {
    interface View extends BaseView {
        void onGetImage(String url);

        void onEditSuccess(Object o);
    }

    interface Presenter {
        void setSignature(String sign);

        void pictureImage(String path);

        void setSex(String sex);

        void setEmail(String email);

        /**
         * Beside the params, this takes an int type and a String data, and the model's editUser
         * receives neither of them.
         */
        void editUser(Map<String, String> params,int type,String data);

        void setNickName(String name);
    }

    interface Model {
        void pictureImage(RequestCallBack<String> callBack, File file);

        void editUser(RequestCallBack<Object> callBack, Map<String,String> params);

    }

}
