/*
 * Declares the roles for a paged Entities.BookBean list; the view gets each page with its number,
 * any Throwable and an extra int count, and the presenter exposes its page through getPage.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface ListPracticeContact {

    interface View extends BaseView {

        void onDataList(Entities.BookBean data, int page, Throwable t, int count);

    }

    interface Presenter {

        void refreshData();

        void loadMore();

        void setType(int type);

        void setUserId(long userid);

        int getPage();
    }

    interface Model {
        void getDataList(RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> params);
    }
}
