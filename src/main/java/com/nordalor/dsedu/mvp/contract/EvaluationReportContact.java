/*
 * Declares the roles for a report screen with two data paths: a BookBean list loaded through the
 * list view, and a single TestResultsItem that getQResult fetches and hands to onQResultSuccess.
 * The presenter takes a long user id and a long tid through setters.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TestResultsItem;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

public interface EvaluationReportContact {

    interface View extends BaseLoadListView<Entities.BookBean> {

        void onQResultSuccess(TestResultsItem testResultsItem);
    }

    interface Presenter {
        void setUserId(long userId);
        void setTid(long tId);
        void getQResult();
    }

    interface Model {
        void loadData(RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> params);
        void getQResult(RequestCallBack<TestResultsItem> callBack, HashMap<String, String> params);
    }
}
