/*
 * Wraps one school-list request on the inherited mCommApiWrapper, composed with
 * RxAdapter.schedulersTransformer().
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SchoolChoiceModel extends BaseModel {

    /**
     * 获取班级列表
     */
    public Observable<Optional2<List<SchoolInfoBean>>> getSchoolListByUid(Map<String, String> map) {
        // The same call and result type appear in SchoolClassModel.getSchoolListByUid.
        return mCommApiWrapper.getSchoolListByUid(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
