/*
 * Fetches one page of real-book entries through the shared API wrapper and composes the stream
 * with RxAdapter's scheduler transformer before the view model subscribes.
 */
package com.nordalor.dsedu.module.integral.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

public class BookExchangeModel extends BaseModel {

    public Observable<Optional2<Entities.EntityBookBean>> getRealBookList(int page, int pageSize) {
        return mCommApiWrapper.getRealBookList(page, pageSize).compose(RxAdapter.schedulersTransformer());
    }
}
