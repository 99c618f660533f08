/*
 * Wraps the chapter-practice and user-details requests on the inherited mCommApiWrapper, composing
 * each Observable with RxAdapter.schedulersTransformer() before it is returned.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class IdentityInfoModel extends BaseModel {

    /**
     * 获取练习答题详情
     * @param map
     * @return
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getUserChapterPracticeList(Map<String, String> map) {
        // The map is forwarded unchanged, and the result is one PracticeCommentBean in Optional2.
        return mCommApiWrapper.getUserChapterPracticeList(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 获取个人信息
     * @param map
     * @return
     */
    public Observable<Optional2<UserDetailsItem>> getUserDetails(Map<String, String> map){
        // Same call and result type as IdentityDetailsModel.getUserDetails.
        return mCommApiWrapper.getUserDetails(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
