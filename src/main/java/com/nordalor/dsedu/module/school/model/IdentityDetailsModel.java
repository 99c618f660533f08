/*
 * Wraps three user-related requests on the inherited mCommApiWrapper (details, rate and class
 * service), each composed with RxAdapter.schedulersTransformer() before it is returned.
 */
package com.nordalor.dsedu.module.school.model;

import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class IdentityDetailsModel extends BaseModel {

    /**
     * 获取个人信息
     * @param map
     * @return
     */
    public Observable<Optional2<UserDetailsItem>> getUserDetails(Map<String, String> map){
        // The map goes to the wrapper unchanged, and the result is one UserDetailsItem in
        // Optional2.
        return mCommApiWrapper.getUserDetails(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<Float>> getUserRate(Map<String, String> map){
        // Same pattern, but the payload is a single Float wrapped in Optional2.
        return mCommApiWrapper.getUserRate(map)
                .compose(RxAdapter.schedulersTransformer());
    }

    /**
     * getClassSer
     * @param map
     * @return
     */
    public Observable<Optional2<ClassSerItem>> getClassSer(Map<String, String> map){
        // Identical to ClassLeaderModel.getClassSer: the same wrapper call and result type.
        return mCommApiWrapper.getClassSer(map)
                .compose(RxAdapter.schedulersTransformer());
    }
}
