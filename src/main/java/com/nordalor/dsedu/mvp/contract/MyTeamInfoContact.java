/*
 * Declares the roles for loading one TeamInfoItem: the presenter's loadData takes no arguments,
 * the model loads from string params, and the view gets the item through loadDataSuccess.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface MyTeamInfoContact {

    interface View extends BaseView {
        void loadDataSuccess(TeamInfoItem teamInfo);
    }

    interface Presenter {
        void loadData();
    }

    interface Model {
        void loadData(RequestCallBack<TeamInfoItem> callBack, HashMap<String,String> params);
    }
}
