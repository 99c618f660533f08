/*
 * Declares the roles for a paged list of ExchangCardItem: the presenter refreshes or loads more,
 * the model returns a List, and the view gets each list with its page number and any Throwable.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.ExchangCardItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.List;
import java.util.Map;

public interface ExchangeCardContact {

    interface View extends BaseView {
        void setList(List<ExchangCardItem> list, int page, Throwable throwable);
    }

    interface Presenter {
        void refreshData();

        void loadMore();
    }

    interface Model {
        void getCodeList(RequestCallBack<List<ExchangCardItem>> callBack, Map<String,String> params);
    }
}
