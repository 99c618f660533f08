/*
 * Loads the money item for a given user id from the shared API wrapper and composes it with
 * RxAdapter's scheduler transformer, for IntegralInfoViewModel to subscribe to.
 */
package com.nordalor.dsedu.module.integral.model;

import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

public class IntegralInfoModel extends BaseModel {

    public Observable<Optional2<MoneyItem>> getMoneyVIP(long uid) {
        return mCommApiWrapper.getMoneyVIP(uid).compose(RxAdapter.schedulersTransformer());
    }
}
