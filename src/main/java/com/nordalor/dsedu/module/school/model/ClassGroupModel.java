/*
 * Wraps two class-group requests on the inherited mCommApiWrapper, returning each wrapper
 * Observable after passing it through RxAdapter.schedulersTransformer() with compose.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ClassGroupModel extends BaseModel {

    /**
     * 获取班级学习小组列表
     * @param map
     * @return
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getTeamList(Map<String, String> map){
        // The map goes to the wrapper unchanged, and the list arrives wrapped in Optional2.
        return mCommApiWrapper.getTeamList(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 拉取小组成员
     * @param map
     * @return
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getPullTeamList(Map<String, String> map){
        // Same shape as getTeamList, but it calls the wrapper's getPullTeamList.
        return mCommApiWrapper.getPullTeamList(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
