/*
 * Declares the roles for a paged Entities.PracticeCommentBean list tied to a long user id; the
 * view gets each page with its number and any Throwable, and the presenter exposes its page
 * through getPage.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface PracticeDiaryContact {

    interface View extends BaseView {

        void onDataList(Entities.PracticeCommentBean data, int page, Throwable t);

    }

    interface Presenter {

        void refreshData();

        void loadMore();

        void setUserId(long userid);

        int getPage();
    }

    interface Model {
        void getDataList(RequestCallBack<Entities.PracticeCommentBean> callBack, HashMap<String, String> params);
    }
}
