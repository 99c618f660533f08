/*
 * Contract for the paged activity registration list: setJumpType sets an int type, refreshData and
 * loadMore request data as Entities.ActivityBean, and ongetRegList receives the data, a
 * registerNumber and a Throwable together.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 活动章程
 */
public interface CharitableContact {
    interface View extends BaseView {
        void ongetRegList(Entities.ActivityBean activityBean, int registerNumber, Throwable throwable);
    }

    interface Model {
        void getRegList(RequestCallBack<Entities.ActivityBean> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void loadMore();

        void refreshData();

        void setJumpType(int type);
    }
}
