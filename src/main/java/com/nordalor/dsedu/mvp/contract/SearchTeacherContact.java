/*
 * Declares the roles for searching teachers, with BookBean results shown through BaseLoadListView;
 * the presenter receives the query through setSuggest and the model loads from a HashMap of
 * parameters.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 搜老师 契约
 */
public interface SearchTeacherContact {

    interface View extends BaseLoadListView<Entities.BookBean> {

    }

    interface Presenter {

        void setSuggest(String suggest);
    }

    interface Model {

        void loadData(RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> map);
    }
}
