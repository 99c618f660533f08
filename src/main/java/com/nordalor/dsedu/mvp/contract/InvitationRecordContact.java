/*
 * Declares the roles for a list screen of Entities.BindUserBean items; the presenter takes an int
 * type, and the model receives that type as its own argument beside the params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface InvitationRecordContact {

    interface View extends BaseLoadListView<Entities.BindUserBean> {

    }

    interface Presenter {
        void setType(int type);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.BindUserBean> callBack, HashMap<String,String> params, int type);
    }
}
