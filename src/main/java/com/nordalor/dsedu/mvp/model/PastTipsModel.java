/*
 * Loads Entities.TipsBean data through CommApiWrapper.getTipsList with the caller's map as
 * parameters, subscribing on the RxJava io scheduler and observing on the Android main thread. The
 * RequestCallBack gets the Disposable first, then the value unwrapped with getIncludeNull or the
 * error.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PastTipsContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PastTipsModel implements PastTipsContact.Model {
    @Override
    public void loadData(RequestCallBack<Entities.TipsBean> requestCallBack, HashMap<String, String> map) {
        // A null callback ends the method before any request is built.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper
                .getInstance()
                .getTipsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.TipsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing on the Disposable lets the owner cancel the request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.TipsBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // No completion signal reaches the callback; it hears only success or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
