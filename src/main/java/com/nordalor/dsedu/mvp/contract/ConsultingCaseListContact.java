/*
 * Declares the roles for a list screen of Entities.ConsultingCaseBean items, with an empty
 * presenter role and a model that fetches the case list from string params into a RequestCallBack.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface ConsultingCaseListContact {

    interface View extends BaseLoadListView<Entities.ConsultingCaseBean> {

    }

    interface Presenter {
    }

    interface Model {
        void getConsultCaseList(RequestCallBack<Entities.ConsultingCaseBean> callBack, HashMap<String, String> params);
    }
}
