/*
 * Wraps three class-detail requests on the inherited mCommApiWrapper, each composed with
 * RxAdapter.schedulersTransformer() before it is returned to the caller.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SchoolClassDetailsModel extends BaseModel {

    /**
     * 获取新课开课表
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getClassAttendanceList(Map<String, String> map) {
        // The map is forwarded unchanged, and the rows arrive as a ClassDetailsItem list in
        // Optional2.
        return mCommApiWrapper.getClassAttendanceList(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * getClassSer
     */
    public Observable<Optional2<ClassSerItem>> getClassSer(Map<String, String> map){
        // Calls the wrapper's getClassSer, the same call the leader and identity models make.
        return mCommApiWrapper.getClassSer(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * getClassSerV2
     */
    public Observable<Optional2<ClassSerItem>> getClassSerV2(Map<String, String> map){
        // Same map and same ClassSerItem result type as getClassSer, but it goes through the
        // wrapper's getClassSerV2 instead.
        return mCommApiWrapper.getClassSerV2(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
