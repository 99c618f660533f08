/*
 * Declares the three roles of the collection list screen. The presenter takes a user id and adds
 * collections. The view extends the list view with a collection-success callback. The model's two
 * methods answer asynchronously through RequestCallBack.
 */
package com.nordalor.dsedu.module.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * Title:我的收藏列表接口
 */

public interface CollectListContract {

    interface Presneter {

        void setUserId(long userId);

        void addCollection(HistoryItem old);

    }

    interface View extends BaseLoadListView<Entities.HistoryBean> {

        void onCollectionSuccess(HistoryItem old);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.HistoryBean> requestCallBackResult, HashMap<String, String> params);

        void addCollection(RequestCallBack<Object> requestCallBackResult, HashMap<String, String> params);


    }


}
