/*
 * Declares the roles for a list screen of Entities.ConsultingOrderBean items; the presenter takes
 * an int type and an int identity, and the model fetches the order list from a string map.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface ConsultingOrderContact {

    interface View extends BaseLoadListView<Entities.ConsultingOrderBean> {

    }

    interface Presenter {
        void setType(int type);

        void setIdentity(int identity);
    }

    interface Model {
        void getOrderList(RequestCallBack<Entities.ConsultingOrderBean> callBack, HashMap<String, String> params);
    }
}
