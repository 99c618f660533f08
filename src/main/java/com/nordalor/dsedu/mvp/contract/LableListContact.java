/*
 * Declares the roles for a paged Entities.BookBean list: the presenter takes an int type and a
 * label id and refreshes or loads more, and the view gets each page with its number and any
 * Throwable.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface LableListContact {

    interface View extends BaseView {

        void onDataList(Entities.BookBean data, int page, Throwable t);
    }

    interface Presenter {

        void refreshData();

        void loadMore();

        void setParameters(int type);

        void setCid(int labelId);
    }

    interface Model {
        void getDataList(RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> params);
    }
}
