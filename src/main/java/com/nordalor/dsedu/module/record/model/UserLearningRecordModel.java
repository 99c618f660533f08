/*
 * Fetches a camp score record through the inherited mCommApiWrapper, composing RxAdapter's
 * schedulers transformer before the stream is returned.
 */
package com.nordalor.dsedu.module.record.model;

import com.nordalor.dsedu.data.CampScoreBean;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class UserLearningRecordModel extends BaseModel {

    public Observable<Optional2<CampScoreBean>> getCampUserScore(HashMap<String, String> params) {
        return mCommApiWrapper.getCampUserScore(params).compose(RxAdapter.schedulersTransformer());
    }
}
