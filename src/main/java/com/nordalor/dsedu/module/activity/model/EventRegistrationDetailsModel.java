/*
 * Groups four backend calls for an activity detail screen: load the activity, load the remaining
 * registration places, and report a click or a share for an activity id. Each returns the
 * wrapper's Observable composed with RxAdapter.schedulersTransformer().
 */
package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 活动登记/报名
 */

public class EventRegistrationDetailsModel extends BaseModel {

    public Observable<Optional2<ActivityItem>> getRegistration(Map<String, String> map){
        return mCommApiWrapper.getRegistration(map).compose(RxAdapter.schedulersTransformer());
    }

    //报名剩余名额
    public Observable<Optional2<RegableItem>> getRegableNum(Map<String, String> map){
        return mCommApiWrapper.getRegableNum(map).compose(RxAdapter.schedulersTransformer());
    }


    //增加活动点击次数
    public Observable<Optional2<Object>> addActivityTimes(int activityId){
        // The id is passed as an int rather than a map, and the Optional2<Object> result carries
        // no typed data.
        return mCommApiWrapper.addActivityTimes(activityId).compose(RxAdapter.schedulersTransformer());
    }

    //增加活动分享次数
    public Observable<Optional2<Object>> addActivityShareTimes(int activityId){
        return mCommApiWrapper.addActivityShareTimes(activityId).compose(RxAdapter.schedulersTransformer());
    }
}
