/*
 * Serves the instructor statistics screen with two independent streams: one instructor record and
 * one page of registration statistics. Both go through the inherited mCommApiWrapper with
 * RxAdapter's schedulers transformer applied.
 */
package com.nordalor.dsedu.module.record.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class InstructorStatisticsModel extends BaseModel {

    public Observable<Optional2<InstructorBean>> getActivityClass(HashMap<String, String> params) {
        return mCommApiWrapper.getActivityClass(params).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * The caller sets paging in the map. InstructorStatisticsViewModel sends "page", "rows" and
     * "rid" and no "uid".
     */
    public Observable<Optional2<Entities.StatisticsBean>> getRegClassList(HashMap<String, String> params) {
        return mCommApiWrapper.getRegClassList(params).compose(RxAdapter.schedulersTransformer());
    }
}
