/*
 * Supplies the two material-list queries used by the netdisc list screens; each forwards the
 * caller's parameter map to the shared API wrapper and applies RxAdapter's schedulers transformer
 * before returning the observable.
 */
package com.nordalor.dsedu.module.netdisc.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class NetdiscListModel extends BaseModel {

    /**
     * Queries by tag; NetdiscListViewModel calls it with a tid entry plus page and rows.
     */
    public Observable<Optional2<Entities.NetdiscDownBean>> getMaterialListByTagId(Map<String, String> paramMap){
        return mCommApiWrapper.getMaterialListByTagId(paramMap).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<Entities.NetdiscDownBean>> getMaterialListByFid(Map<String, String> paramMap){
        return mCommApiWrapper.getMaterialListByFid(paramMap).compose(RxAdapter.schedulersTransformer());
    }
}
