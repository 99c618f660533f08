/*
 * Declares the roles for searching advisory teachers: the view reuses the generic
 * BaseLoadListView, the presenter takes the search key through setKey, and the model searches with
 * a string parameter map.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 搜索咨询 契约
 */
public interface SearchAdvisoryContact {

    interface View extends BaseLoadListView<Entities.AdvisoryTeacherBean> {

    }

    interface Presenter {

        void setKey(String key);
    }

    interface Model {

        void getSearch(RequestCallBack<Entities.AdvisoryTeacherBean> callBack, Map<String, String> params);
    }
}
