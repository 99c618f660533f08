/*
 * Wraps the camp leader list request of mCommApiWrapper. It passes the HashMap straight through
 * and composes RxAdapter's schedulers transformer onto the Observable. Subscribing is left to the
 * caller.
 */
package com.nordalor.dsedu.module.agent.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class AgentTrainingTagListModel extends BaseModel {
    public Observable<Optional2<Entities.CampBean>> getCampLeaderList(HashMap<String, String> map) {
        return mCommApiWrapper.getCampLeaderList(map).compose(RxAdapter.schedulersTransformer());
    }
}
