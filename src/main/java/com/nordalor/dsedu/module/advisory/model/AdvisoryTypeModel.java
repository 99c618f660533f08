/*
 * Exposes the request for consulting teachers filtered by type, passing the caller's query map to
 * the API wrapper and composing RxAdapter's scheduler transformer onto the returned Observable.
 */
package com.nordalor.dsedu.module.advisory.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class AdvisoryTypeModel extends BaseModel {
    /**
     * 按类型获取咨询老师列表
     */
    public Observable<Optional2<Entities.AdvisoryTeacherBean>> getConsultTchListByType(Map<String, String> paramMap) {
        return mCommApiWrapper.getConsultTchListByType(paramMap).compose(RxAdapter.<Optional2<Entities.AdvisoryTeacherBean>>schedulersTransformer());
    }
}
