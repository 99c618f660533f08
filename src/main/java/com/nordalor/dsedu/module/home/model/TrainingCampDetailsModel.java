/*
 * Groups the requests behind camp details: camp info, sign-up, order creation, and the order's
 * user info list. Each one forwards its map to the inherited API wrapper with RxAdapter's
 * scheduler transformer applied.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class TrainingCampDetailsModel extends BaseModel {

    public Observable<Optional2<CampItem>> getCampInfo(HashMap<String,String> data) {
        // Type inference fills in the transformer's generic argument here, where other models
        // spell it out.
        return mCommApiWrapper.getCampInfo(data).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<CampPayBean>> getCampSignUp(HashMap<String, String> data) {
        return mCommApiWrapper.getCampSignUp(data).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * Unlike the other methods here, this stream emits a WeChatItem directly instead of an
     * Optional2 wrapper.
     */
    public Observable<WeChatItem> createCampOrder(HashMap<String,String> data){
        return mCommApiWrapper.createCampOrder(data).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<Entities.CampOrderInfoBean>> getCampOrderUserInfoList(HashMap<String,String> data){
        return mCommApiWrapper.getCampOrderUserInfoList(data).compose(RxAdapter.schedulersTransformer());
    }
}
