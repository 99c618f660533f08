/*
 * Groups the View, Model and Presenter for a version lookup: the Model fetches a VersionItem for a
 * version number through a RequestCallBack, and the View receives one in onGetVersion.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

/**
 * 有关滴答教育契约类
 */
public interface AboutContract {

    interface View extends BaseView {

       void onGetVersion(VersionItem item);
    }

    interface Model {
         void getVersion(RequestCallBack<VersionItem> callBack, int version);
    }

    interface Presenter {
        void queryVersion();
    }
}
