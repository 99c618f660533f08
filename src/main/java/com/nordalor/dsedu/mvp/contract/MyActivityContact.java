/*
 * Declares the roles for a paged Entities.ActivityBean list tied to a long user id; the view gets
 * each registration list through ongetRegList with its page number and any Throwable.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface MyActivityContact {
    interface View extends BaseView {
        void ongetRegList(Entities.ActivityBean data, int page, Throwable t);
    }

    interface Presenter {
        void setUserId(long id);

        void refreshData();
        void loadMore();
    }

    interface Model {
        void getRegList(RequestCallBack<Entities.ActivityBean> callBack, Map<String,String> params);
    }
}
