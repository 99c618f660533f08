/*
 * Loads one ActivityItem for the registration form through the inherited mCommApiWrapper, using
 * the same getRegistration request as the detail models.
 */
package com.nordalor.dsedu.module.activity.model;

import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 活动报名
 */

public class RegistrationApplyModel extends BaseModel {

    public Observable<Optional2<ActivityItem>> getRegistration(Map<String, String> map){
        // The parameter map is forwarded as is.
        return mCommApiWrapper.getRegistration(map).compose(RxAdapter.schedulersTransformer());
    }
}
