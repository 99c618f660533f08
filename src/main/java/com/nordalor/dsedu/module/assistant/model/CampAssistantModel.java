/*
 * Wraps the request that lists camps for a grouper, composing the project's RxAdapter schedulers
 * transformer onto the API observable so callers only subscribe.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CampAssistantModel extends BaseModel {

    /**
     * 获取营期列表
     */
    public Observable<Optional2<List<CampItem>>> getTeamCampByGrouper(Map<String, String> map){
        // The query map goes through unchanged, so the caller chooses keys such as uid and type.
        return mCommApiWrapper.getTeamCampByGrouper(map).compose(RxAdapter.schedulersTransformer());
    }
}
