/*
 * Wraps three requests on the inherited mCommApiWrapper (classes, teacher page and school list),
 * each composed with RxAdapter.schedulersTransformer() before it is returned.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.data.SchoolItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SchoolClassModel extends BaseModel {

    /**
     * 获取班级列表
     */
    public Observable<Optional2<List<SchoolItem>>> getClassBySid(Map<String, String> map) {
        // Forwards the map to the wrapper's getClassByUid, and the result is a SchoolItem list in
        // Optional2.
        return mCommApiWrapper.getClassByUid(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 获取老师信息
     */
    public Observable<Optional2<List<SchoolItem>>> getSchoolTeacherPage(Map<String, String> map) {
        // The teacher page comes back typed as a SchoolItem list, the same element type as the
        // class list.
        return mCommApiWrapper.getSchoolTeacherPage(map)
                .compose(RxAdapter.schedulersTransformer());
    }


    /**
     * 获取班级列表
     */
    public Observable<Optional2<List<SchoolInfoBean>>> getSchoolListByUid(Map<String, String> map) {
        // Identical to SchoolChoiceModel.getSchoolListByUid.
        return mCommApiWrapper.getSchoolListByUid(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
