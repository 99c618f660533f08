/*
 * Exposes the request for a single consulting case's details, passing the caller's query map to
 * the API wrapper and composing RxAdapter's scheduler transformer onto the result.
 */
package com.nordalor.dsedu.module.advisory.model;

import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class ConsultingCaseModel extends BaseModel {


    /**
     * 咨询师案例详情
     */
    public Observable<Optional2<ConsultingCaseItem>> getConsultCaseInfo(Map<String, String> paramMap) {
        return mCommApiWrapper.getConsultCaseInfo(paramMap).compose(RxAdapter.<Optional2<ConsultingCaseItem>>schedulersTransformer());
    }
}
