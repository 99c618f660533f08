/*
 * Contract for showing one HelpItem by id: the Presenter receives the id through setParameters,
 * the Model loads the item with that id, and the View gets it in onLoadDataSuccess.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.HelpItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

/**
 * 介绍
 */
public interface AgentBrowseContact {
    interface View extends BaseView {
        void onLoadDataSuccess(HelpItem loadListModel);

    }

    interface Model {
        void loadingData(RequestCallBack<HelpItem> requestCallBack, long id);
    }

    interface Presenter {
       void setParameters(long id);
    }
}
