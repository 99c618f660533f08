/*
 * Declares the roles for a list screen of Entities.TipsBean items, with an empty presenter role
 * and a model that loads from string params into a RequestCallBack.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface PastTipsContact {

    interface View extends BaseLoadListView<Entities.TipsBean> {

    }

    interface Presenter {
    }

    interface Model {
        void loadData(RequestCallBack<Entities.TipsBean> callBack, HashMap<String,String> params);
    }
}
