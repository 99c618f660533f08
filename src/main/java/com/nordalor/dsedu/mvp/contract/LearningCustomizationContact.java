/*
 * Declares the roles for a paged Entities.BookBean list: the presenter refreshes or loads more
 * with no arguments, and the view gets each result with its page number and any Throwable.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface LearningCustomizationContact {

    interface View extends BaseView {

        void onBookList(Entities.BookBean data, int page, Throwable t);

    }

    interface Presenter {

        void refreshData();

        void loadMore();
    }

    interface Model {

        void getBookList(RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> params);
    }
}
