/*
 * Fetches a user's address through the API wrapper inherited from the base model, and applies the
 * project's scheduler transformer before the stream reaches callers.
 */
package com.nordalor.dsedu.module.exchange.model;

import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

public class ExchangeBookModel extends BaseModel {
    public Observable<Optional2<AddressItem>> queryAddress(long userId) {
        return mCommApiWrapper.queryAddress(userId)
                .compose(RxAdapter.schedulersTransformer());
    }
}
