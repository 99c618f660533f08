/*
 * Offers two camp list queries, getCampList and getMyCampList, as Observables from the inherited
 * API wrapper with RxAdapter's scheduler transformer applied.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class CampListModel extends BaseModel {

    public Observable<Optional2<Entities.CampBean>> getCampList(HashMap<String, String> data){
        return mCommApiWrapper.getCampList(data).compose(RxAdapter.<Optional2<Entities.CampBean>>schedulersTransformer());
    }

    /**
     * Takes the same kind of map as getCampList and passes it on unchanged; only the wrapper
     * endpoint differs.
     */
    public Observable<Optional2<Entities.CampBean>> getMyCampList(HashMap<String, String> data){
        return mCommApiWrapper.getMyCampList(data).compose(RxAdapter.<Optional2<Entities.CampBean>>schedulersTransformer());
    }
}
