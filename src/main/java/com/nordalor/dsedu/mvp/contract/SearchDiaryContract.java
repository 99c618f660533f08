/*
 * Declares the roles for a searchable list of AttentionBean results: the presenter receives a
 * suggest text and a type from the view, and the model loads with its parameters packed into a
 * HashMap.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 搜索日记 契约
 */
public interface SearchDiaryContract {

    interface View extends BaseLoadListView<Entities.AttentionBean> {

    }

    interface Presenter {

        void setSuggest(String suggest);
        void setType(int type);
    }

    interface Model {

        void loadData(RequestCallBack<Entities.AttentionBean> callBack, HashMap<String, String> map);
    }
}
