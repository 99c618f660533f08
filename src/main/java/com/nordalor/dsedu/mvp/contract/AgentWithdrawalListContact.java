/*
 * Contract for the paged withdrawal list: setParameters selects an int type, refreshData and
 * loadMore request data, and the View receives each result in a single callback.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 收益信息
 */
public interface AgentWithdrawalListContact {
    interface View extends BaseView {
        /**
         * The Throwable parameter lets an error be reported through the same call that delivers
         * the data and registerNumber.
         */
        void setWithdrawalList(Entities.WithdrawBean withdrawBean, int registerNumber, Throwable throwable);
    }

    interface Model {
      void getWithdrawalList(RequestCallBack<Entities.WithdrawBean> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void setParameters(int type);

        void refreshData();

        void loadMore();
    }
}
