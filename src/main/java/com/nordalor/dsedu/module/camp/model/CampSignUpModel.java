/*
 * Thin model that forwards a caller-built query map to the inherited API wrapper and hands back
 * the resulting Observable.
 */
package com.nordalor.dsedu.module.camp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 功能说明: 我的训练营-报名信息
 */
public class CampSignUpModel extends BaseModel {

    /**
     * 获取训练营订单的用户信息列表
     */
    public Observable<Optional2<Entities.CampOrderInfoBean>> getCampOrderUserInfoList(HashMap<String, String> params) {
        // The params map is passed through unchanged; CampSignUpViewModel fills page, rows and cid
        // before calling this.
        return mCommApiWrapper.getCampOrderUserInfoList(params).compose(RxAdapter.schedulersTransformer());
    }
}
