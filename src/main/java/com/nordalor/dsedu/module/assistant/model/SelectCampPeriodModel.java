/*
 * Wraps the request that lists a camp's periods for the payment-record flow, composing the
 * RxAdapter schedulers transformer onto the API observable.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SelectCampPeriodModel extends BaseModel {
    /**
     * 获取缴费记录营期列表
     */
    public Observable<Optional2<List<CampPayBean.PeriodsListBean>>> getTeamCampByPeriod(Map<String, String> map){
        // Items are PeriodsListBean rows. The caller puts the camp id in the map.
        return mCommApiWrapper.getTeamCampByPeriod(map).compose(RxAdapter.schedulersTransformer());
    }
}
