/*
 * Loads tip details with the given request parameters through the shared CommApiWrapper and
 * reports the result to a RequestCallBack. The request runs on the io scheduler and is observed on
 * the main thread, so the callback can update views directly.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.TipsDetailsContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TipsDetailsModel implements TipsDetailsContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.TipsBean> callBack, HashMap<String, String> requestMap) {
        // A null callback means the request is skipped entirely rather than run with no listener.
        if (callBack == null){
            return;
        }
        CommApiWrapper.getInstance().getTipsOldList(requestMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Entities.TipsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passing the Disposable out lets the caller hold the subscription and dispose of
                // it later.
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Entities.TipsBean> tipsBeanOptional2) {
                callBack.success(tipsBeanOptional2.getIncludeNull());
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
