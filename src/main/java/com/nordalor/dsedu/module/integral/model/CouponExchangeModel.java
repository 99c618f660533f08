/*
 * Exposes the voucher-list request and the coupon-code request from the shared API wrapper,
 * composing both with RxAdapter's scheduler transformer.
 */
package com.nordalor.dsedu.module.integral.model;

import com.nordalor.dsedu.data.CouponExchangeItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CouponExchangeModel extends BaseModel {

    public Observable<Optional2<List<CouponExchangeItem>>> getCourseVoucherList() {
        return mCommApiWrapper.getCourseVoucherList().compose(RxAdapter.schedulersTransformer());
    }

    /**
     * The map carries cid and fid from CouponExchangeViewModel, and the emitted string is passed
     * on unchanged to its submit-data LiveData.
     */
    public Observable<Optional2<String>> getCouponsCode(Map<String, String> map) {
        return mCommApiWrapper.getCouponsCode(map).compose(RxAdapter.schedulersTransformer());
    }
}
