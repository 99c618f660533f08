/*
 * Wraps the teacher-list and class-service requests on the inherited mCommApiWrapper, with each
 * Observable passed through RxAdapter.schedulersTransformer() before it is returned.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.SchoolTeacherItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ClassLeaderModel extends BaseModel {

    /**
     * 获取老师信息
     */
    public Observable<Optional2<List<SchoolTeacherItem>>> getSchoolTeacherList(Map<String, String> map) {
        // The map is forwarded as is, and the teacher list arrives wrapped in Optional2.
        return mCommApiWrapper.getSchoolTeacherList(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * getClassSer
     * @param map
     * @return
     */
    public Observable<Optional2<ClassSerItem>> getClassSer(Map<String, String> map){
        // Returns a single ClassSerItem rather than a list; the same call appears in
        // IdentityDetailsModel and SchoolClassDetailsModel.
        return mCommApiWrapper.getClassSer(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
