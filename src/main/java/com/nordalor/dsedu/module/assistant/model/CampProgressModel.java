/*
 * Wraps the request for a student's listening progress over the camp's chapters and composes the
 * RxAdapter schedulers transformer onto it before returning it.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CampProgressModel extends BaseModel {
    /**
     * 获取训练营功课
     */
    public Observable<Optional2<List<SchoolChapterItem>>> getStudentListenInfo(Map<String, String> map){
        // The query map is passed through unchanged.
        return mCommApiWrapper.getStudentListenInfo(map).compose(RxAdapter.schedulersTransformer());
    }
}
