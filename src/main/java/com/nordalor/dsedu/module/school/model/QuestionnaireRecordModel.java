/*
 * Wraps one request on the inherited mCommApiWrapper, composed with
 * RxAdapter.schedulersTransformer().
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class QuestionnaireRecordModel extends BaseModel {

    public Observable<Optional2<Entities.EvaluationTopicsBean>> getTopicUserList(Map<String, String> map){
        // The map is forwarded unchanged, and the result is one EvaluationTopicsBean in Optional2.
        return mCommApiWrapper.getTopicUserList(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
