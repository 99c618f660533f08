/*
 * Places a book purchase through CommApiWrapper.buyBooks with the caller's options and reports the
 * BuyBookBean result, or the failure, to a RequestCallBack.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AudioBookContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AudioBookModel implements AudioBookContact.Model {
    /**
     * No state is kept between calls, so two purchases in a row start two separate requests.
     */
    @Override
    public void buyBooks(RequestCallBack<Entities.BuyBookBean> requestCallBack, Map<String, String> options) {
        // Returning before the request means a caller that passes no callback triggers no purchase
        // call at all.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .buyBooks(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BuyBookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BuyBookBean> optional2) {
                        // RxJava 2 streams cannot carry null, so the body travels in Optional2 and
                        // is unwrapped before success.
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
