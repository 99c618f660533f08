/*
 * Declares the roles for a list screen of Entities.PracticeBelowCommentBean items; the presenter
 * takes one int id through setPid, and the model loads the list from string params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface DiaryDetailsContract {

    interface View extends BaseLoadListView<Entities.PracticeBelowCommentBean> {

    }

    interface Presenter {
        void setPid(int bookId);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.PracticeBelowCommentBean> callBack, HashMap<String,String> params);
    }
}
