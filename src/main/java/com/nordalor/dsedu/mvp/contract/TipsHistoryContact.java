/*
 * Declares the roles for one user's dispatch history: setUserId picks the user, and the model
 * loads the TipsBean list from a HashMap of parameters through a RequestCallBack.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 派单历史 契约
 */
public interface TipsHistoryContact {

    interface View extends BaseLoadListView<Entities.TipsBean> {

    }

    interface Presenter {

        void setUserId(long id);
    }

    interface Model {

        void loadData(RequestCallBack<Entities.TipsBean> callBack, HashMap<String, String> map);
    }
}
