/*
 * Declares the roles for a list screen of Entities.HelpBean items; the presenter's
 * getHelpManualList takes no arguments, and the model fetches the manual list from string params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface HelpCenterContact {

    interface View extends BaseLoadListView<Entities.HelpBean> {

    }

    interface Presenter {
        void getHelpManualList();
    }

    interface Model {
        void getHelpManualList(RequestCallBack<Entities.HelpBean> callBack, HashMap<String,String> params);
    }
}
