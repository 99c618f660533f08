/*
 * Declares the roles for a paged NewsDetailsItem screen; the presenter takes one long parameter
 * and refreshes or loads more, and the view receives each result with its page and any Throwable.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.NewsDetailsItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface ExpressDetailsContact {

    interface View extends BaseView {
        void setNewsList(NewsDetailsItem news, int page, Throwable throwable);
    }

    interface Presenter {
        void setParameters(long parameters);

        void refreshData();
        void loadMore();
    }

    interface Model {
        void loadNews(RequestCallBack<NewsDetailsItem> callBack, Map<String,String> params);
    }
}
