/*
 * Declares the roles for a paged news screen plus a cover. The view gets each Entities.NewsBean
 * page with its page number and any Throwable, and gets a separate Entities.BannerBean through
 * setNewsCover for the getNewsCover request.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface ExpressMoreContact {

    interface View extends BaseView {
        void setNewsList(Entities.NewsBean news, int page, Throwable throwable);

        void setNewsCover(Entities.BannerBean news);
    }

    interface Presenter {
        void refreshData();
        void loadMore();

        void getNewsCover();
    }

    interface Model {
        void loadNews(RequestCallBack<Entities.NewsBean> callBack, Map<String,String> params);

        void getNewsCover(RequestCallBack<Entities.BannerBean> callBack, Map<String, String> params);
    }
}
