/*
 * Declares the roles for a list screen of Entities.BookBean items; the presenter takes an int line
 * type through setParameters, and the model loads from string params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface ConsultationTeacherContact {

    interface View extends BaseLoadListView<Entities.BookBean> {

    }

    interface Presenter {
        void setParameters(int lineType);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> params);
    }
}
