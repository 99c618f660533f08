/*
 * Declares the roles for a list of the user's practice books: the view calls refreshData and
 * loadMore, the model fetches by userId through a RequestCallBack, and the view gets the outcome.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

/**
 * 用户练习记录界面契约
 */
public interface PracticeHistoryContact {

    interface View extends BaseView {

        /**
         * Loaded data and any failure both arrive through this one callback, together with an
         * offset.
         */
        void onPracticeMyBookList(Entities.BuyBookBean buyBookBean, int offset, Throwable throwable);
    }

    interface Presenter {

        void refreshData();
        void loadMore();
    }

    interface Model {

        void getPracticeMyBookList(RequestCallBack<Entities.BuyBookBean> callBack, long userId);
    }
}
