/*
 * Wraps one request on the inherited mCommApiWrapper, composed with
 * RxAdapter.schedulersTransformer() before it is returned.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.SchoolRemarkItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SchoolRemarksModel extends BaseModel {

    /**
     * 获取成长档案接口
     * @param map
     * @return
     */
    public Observable<Optional2<List<SchoolRemarkItem>>> getStudentRemarkList(Map<String, String> map){
        // The map goes to the wrapper as is, and the records arrive as a SchoolRemarkItem list in
        // Optional2.
        return mCommApiWrapper.getStudentRemarkList(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
