/*
 * Declares the article list screen's roles: a presenter that takes an int type, a list view of
 * ArticleBean with nothing added, and a model that loads a page from a parameter map.
 */
package com.nordalor.dsedu.module.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * Title:经典范文列表的接口
 */

public interface ExcellentArticleListContract {

    interface Presenter {
        void setType(int type);
    }

    interface View extends BaseLoadListView<Entities.ArticleBean> {

    }

    interface Model {
        void loadData(RequestCallBack<Entities.ArticleBean> requestCallBackResult, HashMap<String, String> params);
    }
}
