/*
 * Loads short-video lists through the shared API wrapper, either by type or by key. Both calls
 * apply the shared scheduler transformer.
 */
package com.nordalor.dsedu.module.video.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class VideoTagModel extends BaseModel {

    public Observable<Optional2<Entities.ShortVideoBean>> getVideoListByType(Map<String, String> params) {
        return mCommApiWrapper.getVideoListByType(params).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * The caller fills the query map with the search key and any paging fields.
     */
    public Observable<Optional2<Entities.ShortVideoBean>> getVideoListByKey(Map<String, String> params) {
        return mCommApiWrapper.getVideoListByKey(params).compose(RxAdapter.schedulersTransformer());
    }
}
