/*
 * Declares the roles for a list screen of Entities.PracticeCommentBean items; the presenter takes
 * a suggest string and a jump type, and the model receives that jump type as its own argument
 * beside the params.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface DiaryRecommendationContact {

    interface View extends BaseLoadListView<Entities.PracticeCommentBean> {

    }

    interface Presenter {
        void setSuggest(String suggest);
        void setJumpType(int jumpType);
    }

    interface Model {
        void loadData(RequestCallBack<Entities.PracticeCommentBean> callBack, HashMap<String,String> params, int jumpType);
    }
}
