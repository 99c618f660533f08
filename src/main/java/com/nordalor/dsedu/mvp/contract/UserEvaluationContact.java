/*
 * Declares the roles for listing AdvisoryVoiceBean evaluations tied to the id passed to setTid;
 * the model's getVoiceList takes the query as a HashMap and answers through a RequestCallBack.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 用户评价 契约
 */
public interface UserEvaluationContact {

    interface View extends BaseLoadListView<Entities.AdvisoryVoiceBean> {

    }

    interface Presenter {

        void setTid(long tid);
    }

    interface Model {

        void getVoiceList(RequestCallBack<Entities.AdvisoryVoiceBean> callBack, HashMap<String, String> map);
    }
}
