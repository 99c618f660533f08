/*
 * Declares the view, presenter and model roles for a list screen of Entities.AudioBean items; the
 * model reports its result through a RequestCallBack typed to that bean.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface ChooseCourseContact {

    interface View extends BaseLoadListView<Entities.AudioBean> {

    }

    interface Presenter {
    }

    interface Model {
        void loadData(RequestCallBack<Entities.AudioBean> callBack, HashMap<String,String> params);
    }
}
