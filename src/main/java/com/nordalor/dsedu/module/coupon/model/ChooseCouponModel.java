/*
 * Fetches two lists of camp coupons through the shared API wrapper. Each request runs on the io
 * scheduler and delivers its result on the main thread.
 */
package com.nordalor.dsedu.module.coupon.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The user's camp coupons, and the coupons the user may give away.
 */
public class ChooseCouponModel extends BaseModel {

    public Observable<Optional2<Entities.CouponBean>> getCouponsList(Map<String, String> params) {
        return mCommApiWrapper.getCampCardList(params).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * Takes the same params and gives the same result type as getCouponsList;
     * ChooseCouponViewModel picks this call when its type is 2.
     */
    public Observable<Optional2<Entities.CouponBean>> getLqCouponsList(Map<String, String> params) {
        return mCommApiWrapper.getLqCouponsList(params).compose(RxAdapter.schedulersTransformer());
    }
}
