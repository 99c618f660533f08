/*
 * Wraps two requests: the practice comments for a user's chapters and the user details. Both pass
 * the caller's map straight through and compose the RxAdapter schedulers transformer onto the
 * result.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class CampIdentityInfoModel extends BaseModel {

    /**
     * 获取双师点评
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getUserChapterPracticeList(Map<String, String> map){
        return mCommApiWrapper.getUserChapterPracticeList(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * Same user-details request as in CampIdentityDetailsModel, with the same map passed through.
     */
    public Observable<Optional2<UserDetailsItem>> getUserDetails(Map<String, String> map){
        return mCommApiWrapper.getUserDetails(map).compose(RxAdapter.schedulersTransformer());
    }
}
