/*
 * Contract for the paged list of purchased audiobooks: refreshData and loadMore request data as
 * Entities.BuyBookBean, and onbuyBooks receives the data, a registerNumber and a Throwable in one
 * call.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 功能：购买的课程（有声书）
 */
public interface AudioBookContact {

    interface View extends BaseView {
        void onbuyBooks(Entities.BuyBookBean oneProfitBean, int registerNumber, Throwable throwable);
    }

    interface Model {
        void buyBooks(RequestCallBack<Entities.BuyBookBean> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void refreshData();

        void loadMore();
    }
}
