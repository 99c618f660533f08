/*
 * Exposes two backend requests, a list of UserActivityItem and a single ActivitiesTotalItem, each
 * built from a caller-supplied parameter map and sent through the mCommApiWrapper inherited from
 * BaseModel.
 */
package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 活动管理
 */

public class ActivitiesManageModel extends BaseModel{

    /**
     * 列表
     */
    public Observable<Optional2<List<UserActivityItem>>> getFuwuzhanSignList(Map<String, String> map){
        // The map goes to the wrapper unchanged, and the Observable is composed with RxAdapter's
        // shared transformer before it is returned.
        return mCommApiWrapper.getFuwuzhanSignList(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 详情
     */
    public Observable<Optional2<ActivitiesTotalItem>> getFuwuzhanSignGet(Map<String, String> map){
        // Same composition as the list call, but yields one ActivitiesTotalItem.
        return mCommApiWrapper.getFuwuzhanSignGet(map).compose(RxAdapter.schedulersTransformer());
    }
}
