/*
 * Declares the view, presenter and model roles for adding a practice record and fetching a user
 * comment: the model answers through a RequestCallBack and the view receives each success.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.PracticeEditItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 用户练习初始化界面契约
 */
public interface PracticeEditContact {

    interface View extends BaseView {

        void onAddPracticeRecordSuccess(PracticeEditItem item);
        void onPracticeUserCommentSuccess(String s);
    }

    interface Presenter {

        void addPracticeRecord(AudioItem audioItem, String entry);
        void practiceUserComment(long rId);
    }

    interface Model {

        /**
         * Unlike the presenter's practiceUserComment, this also takes a userId, which the
         * presenter has to supply itself.
         */
        void getPracticeUserComment(RequestCallBack<String> callBack, long userId, long rId);

        void addPracticeRecord(RequestCallBack<PracticeEditItem> callBack, Map<String, String> data);
    }
}
