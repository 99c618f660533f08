/*
 * Declares the roles for a list screen of Entities.EvaluationTopicsBean items; the presenter takes
 * a long user id and an int type, and the model gets that type as its own argument beside the
 * params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface EvaluationTopicsContact {

    interface View extends BaseLoadListView<Entities.EvaluationTopicsBean> {

    }

    interface Presenter {
        void setUserId(long userId);
        void setType(int type);

    }

    interface Model {
        void loadData(RequestCallBack<Entities.EvaluationTopicsBean> callBack, int type, HashMap<String, String> params);
    }
}
