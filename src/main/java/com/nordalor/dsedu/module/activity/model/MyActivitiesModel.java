/*
 * Supplies the activity center with a list of ActivityItem and an ActivitiesTotalItem of totals,
 * both requested with caller-built parameter maps through the inherited mCommApiWrapper.
 */
package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 活动中心
 */

public class MyActivitiesModel extends BaseModel{

    /**
     * 列表
     */
    public Observable<Optional2<List<ActivityItem>>> getFuwuzhanList(Map<String, String> map){
        // Composed with RxAdapter's shared transformer, as is the totals request below.
        return mCommApiWrapper.getFuwuzhanList(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 统计信息
     */
    public Observable<Optional2<ActivitiesTotalItem>> getFuwuzhanInfo(Map<String, String> map){
        return mCommApiWrapper.getFuwuzhanInfo(map).compose(RxAdapter.schedulersTransformer());
    }

}
