/*
 * Fetches registration data as an Entities.ActivityBean through the inherited mCommApiWrapper.
 */
package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 活动列表
 */

public class AgentActivityListModel extends BaseModel {

    public Observable<Optional2<Entities.ActivityBean>> getRegList(Map<String, String> param) {
        // Parameters pass through unchanged, and RxAdapter's shared transformer is applied before
        // returning.
        return mCommApiWrapper.getRegList(param).compose(RxAdapter.schedulersTransformer());
    }
}
