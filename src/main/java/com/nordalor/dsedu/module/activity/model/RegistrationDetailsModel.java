/*
 * Backs a registration detail screen with three requests: the ActivityItem, its list of
 * RegInfoItem entries, and a share-counter update for an activity id. All of them use the
 * inherited mCommApiWrapper and RxAdapter's shared transformer.
 */
package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.RegInfoItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 活动登记/报名
 */

public class RegistrationDetailsModel extends BaseModel {

    public Observable<Optional2<ActivityItem>> getRegistration(Map<String, String> map){
        return mCommApiWrapper.getRegistration(map).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<List<RegInfoItem>>> getRegInfo(Map<String, String> map){
        return mCommApiWrapper.getRegInfo(map).compose(RxAdapter.schedulersTransformer());
    }

    //增加活动分享次数
    public Observable<Optional2<Object>> addActivityShareTimes(int activityId){
        // Takes a bare int id, and the Object payload is not typed.
        return mCommApiWrapper.addActivityShareTimes(activityId).compose(RxAdapter.schedulersTransformer());
    }
}
