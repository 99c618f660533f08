/*
 * Wraps two camp-list requests on the shared API wrapper. Both take the same caller-built query
 * map, return the same camp type, and are composed with RxAdapter's scheduler transformer.
 */
package com.nordalor.dsedu.module.integral.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class CampExchangeModel extends BaseModel {

    public Observable<Optional2<Entities.CampBean>> getCampList(HashMap<String, String> map) {
        return mCommApiWrapper.getCampList(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * Same response type as getCampList; CampExchangeViewModel adds a uid entry to the map before
     * choosing this call.
     */
    public Observable<Optional2<Entities.CampBean>> getMyCampList(HashMap<String, String> map) {
        return mCommApiWrapper.getMyCampList(map).compose(RxAdapter.schedulersTransformer());
    }
}
