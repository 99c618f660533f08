/*
 * Declares the roles for submitting feedback with pictures. The presenter passes a path and an int
 * type, but the model's pictureImage takes only the path and returns a String, so the type reaches
 * onGetImage only through the presenter.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface FeedbackContact {

    interface View extends BaseView {

        void onFeedbackSuccess(Object o);

        void onGetImage(String url, int type);
    }

    interface Presenter {
        void addFeedback(Map<String, String> params);

        void pictureImage(String path, int type);
    }

    interface Model {

        void addFeedback(RequestCallBack<Object> callBack, Map<String, String> params);

        void pictureImage(RequestCallBack<String> callBack,String path);
    }

}
