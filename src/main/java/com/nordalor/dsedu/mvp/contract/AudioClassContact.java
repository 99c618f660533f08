/*
 * Contract for the paged list of purchased audio courses: refreshData and loadMore request data as
 * Entities.AudioBean, and onMyShortAudio receives the data, a registerNumber and a Throwable in
 * one call.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 购买的课程
 */
public interface AudioClassContact {
    interface View extends BaseView {
        void onMyShortAudio(Entities.AudioBean shortAudioBean, int registerNumber, Throwable throwable);
    }

    interface Model {
        void getMyShortAudio(RequestCallBack<Entities.AudioBean> requestCallBack, Map<String, String> map);
    }

    interface Presenter {
        void refreshData();

        void loadMore();
    }
}
