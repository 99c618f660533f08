/*
 * Groups three requests for a student's detail screen: user details, a score rate and supervisor
 * info. Each one composes the same RxAdapter schedulers transformer onto the matching API call and
 * returns it for the view model to subscribe to.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class CampIdentityDetailsModel extends BaseModel {
    /**
     * The user-details request; the caller puts the student id under the "frontUserId" key.
     */
    public Observable<Optional2<UserDetailsItem>> getUserDetails(Map<String, String> map){
        return mCommApiWrapper.getUserDetails(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 成绩排名
     */
    public Observable<Optional2<Float>> getUserRate(Map<String, String> map){
        // The result is an Optional2 wrapping a Float, and its content may be null.
        return mCommApiWrapper.getUserRate(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 获取督学信息
     */
    public Observable<Optional2<ClassSerItem>> getClassSer(Map<String, String> map){
        return mCommApiWrapper.getClassSer(map).compose(RxAdapter.schedulersTransformer());
    }
}
