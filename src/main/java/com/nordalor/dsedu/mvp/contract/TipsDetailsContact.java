/*
 * Declares the roles for loading the details of one dispatch, selected by the id given to setTid,
 * as a BaseLoadListView of TipsBean filled from a HashMap query.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 派单详情 契约
 */
public interface TipsDetailsContact {

    interface View extends BaseLoadListView<Entities.TipsBean> {

    }

    interface Presenter {

        void setTid(long tid);
    }

    interface Model {

        void loadData(RequestCallBack<Entities.TipsBean> callBack, HashMap<String, String> map);
    }
}
