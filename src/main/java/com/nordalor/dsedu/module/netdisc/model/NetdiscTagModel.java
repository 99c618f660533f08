/*
 * Fetches the material tag list through the shared API wrapper, passing the parameter map through
 * unchanged and applying RxAdapter's schedulers transformer; NetdiscTagViewModel calls it with an
 * empty map.
 */
package com.nordalor.dsedu.module.netdisc.model;

import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class NetdiscTagModel extends BaseModel {

    public Observable<Optional2<List<NetdiscTagItem>>> getMaterialTagList(Map<String, String> paramMap){
        return mCommApiWrapper.getMaterialTagList(paramMap).compose(RxAdapter.schedulersTransformer());
    }
}
