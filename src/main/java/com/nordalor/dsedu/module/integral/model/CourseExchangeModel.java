/*
 * Provides the score-exchange listing and the exchange request. Both pass a caller-built parameter
 * map to the shared API wrapper and compose the result with RxAdapter's scheduler transformer.
 */
package com.nordalor.dsedu.module.integral.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class CourseExchangeModel extends BaseModel {

    public Observable<Optional2<Entities.BookBean>> getScoreExchangeList(Map<String, String> map) {
        return mCommApiWrapper.getScoreExchangeList(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * The payload is typed Object because the caller only reacts to success and never reads the
     * body.
     */
    public Observable<Optional2<Object>> scoreExchangeCourse(Map<String, String> map) {
        return mCommApiWrapper.scoreExchangeCourse(map).compose(RxAdapter.schedulersTransformer());
    }
}
