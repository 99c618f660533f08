/*
 * Wraps one learning-progress request on the inherited mCommApiWrapper, composed with
 * RxAdapter.schedulersTransformer().
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class LearningProgressModel extends BaseModel {

    /**
     * 获取用户学习进度
     */
    public Observable<Optional2<List<SchoolChapterItem>>> getStudentListenInfo(Map<String, String>map){
        // The map goes to the wrapper as is, and the chapters arrive as a list in Optional2.
        return mCommApiWrapper.getStudentListenInfo(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
