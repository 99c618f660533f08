/*
 * Declares the roles for a list screen of Entities.ExchangCardBean items; the presenter takes an
 * int type, and the model loads the list from string params through a RequestCallBack.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface CourseSecuritiesListContact {

    interface View extends BaseLoadListView<Entities.ExchangCardBean> {

    }

    interface Presenter {
        void setType(int type);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.ExchangCardBean> callBack, HashMap<String,String> params);
    }
}
