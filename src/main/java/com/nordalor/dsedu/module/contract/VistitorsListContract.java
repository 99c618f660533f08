/*
 * Declares the visitors list roles: a presenter given a user id and a jump type, a plain list view
 * of VistitorsBean, and a model whose loadData receives that jump type along with the parameter
 * map.
 */
package com.nordalor.dsedu.module.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface VistitorsListContract {

    interface Presneter {


        void setUserId(long userId);

        void setJumpType(int type);

    }

    interface View extends BaseLoadListView<Entities.VistitorsBean> {

    }

    interface Model {
        void loadData(RequestCallBack<Entities.VistitorsBean> requestCallBackResult, HashMap<String, String> params, int jumpType);

    }


}
