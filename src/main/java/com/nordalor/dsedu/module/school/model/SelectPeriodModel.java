/*
 * Wraps one period request on the inherited mCommApiWrapper, composed with
 * RxAdapter.schedulersTransformer().
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SelectPeriodModel extends BaseModel {

    public Observable<Optional2<List<SelectPeriodItem>>> getStudentPeriodByCid(Map<String, String> map){
        // The map is forwarded unchanged, and the result is a SelectPeriodItem list in Optional2,
        // the item type SelectPeriodFragment shows.
        return mCommApiWrapper.getStudentPeriodByCid(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
