/*
 * Declares the roles for a followed list of AttentionBean items: the presenter receives a user id
 * and a jump type, and the model loads the list from a HashMap of parameters.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 关注列表 契约
 */
public interface WatchlistContact {

    interface View extends BaseLoadListView<Entities.AttentionBean> {

    }

    interface Presenter {

        void setUserId(long userId);
        void setJumpType(int type);
    }

    interface Model {

        void loadData(RequestCallBack<Entities.AttentionBean> callBack, HashMap<String, String> map);
    }
}
