/*
 * Wraps the leader category request of mCommApiWrapper. It passes the map straight through and
 * composes RxAdapter's schedulers transformer onto the Observable. Subscribing and disposing are
 * left to the caller.
 */
package com.nordalor.dsedu.module.agent.model;

import com.nordalor.dsedu.data.AgentTrainingTagItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AgentTrainingTagModel extends BaseModel {
    public Observable<Optional2<List<AgentTrainingTagItem>>> getLeaderCategory(Map<String,String> map) {
        return mCommApiWrapper.getLeaderCategory(map).compose(RxAdapter.schedulersTransformer());
    }
}
