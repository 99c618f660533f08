/*
 * Backs the upload screen with two calls on the shared API wrapper, one loading the tag list and
 * one submitting a new material, each composed with RxAdapter's schedulers transformer.
 */
package com.nordalor.dsedu.module.netdisc.model;

import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class UploadNetdiscModel extends BaseModel {

    public Observable<Optional2<List<NetdiscTagItem>>> getMaterialTagList(Map<String, String> paramMap){
        return mCommApiWrapper.getMaterialTagList(paramMap).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * The reply payload is typed only as Object.
     */
    public Observable<Optional2<Object>> addMaterial(Map<String, String> paramMap){
        return mCommApiWrapper.addMaterial(paramMap).compose(RxAdapter.schedulersTransformer());
    }
}
