/*
 * Declares the roles for a list screen of Entities.BindUserBean items; the presenter takes four
 * values through setters (an int type, a long user id, a select type and a rank type), and the
 * model loads from string params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface ImmediateMemberContact {

    interface View extends BaseLoadListView<Entities.BindUserBean> {

    }

    interface Presenter {
        void setType(int type);

        void setUserId(long userId);

        void setSelectType(int selectType);

        void setRankType(int rankType);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.BindUserBean> callBack, HashMap<String,String> params);

    }
}
