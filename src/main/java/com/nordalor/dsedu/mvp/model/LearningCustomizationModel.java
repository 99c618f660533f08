/*
 * Fetches Entities.BookBean data from CommApiWrapper.getLabelBookList with the caller's params
 * map, running the request on the RxJava io scheduler and delivering results on the Android main
 * thread. Each emitted Optional2 is unwrapped with getIncludeNull before it reaches the
 * RequestCallBack's success.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LearningCustomizationContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LearningCustomizationModel implements LearningCustomizationContact.Model {

    @Override
    public void getBookList(RequestCallBack<Entities.BookBean> requestCallBack, HashMap<String, String> params) {
        // A null callback returns at once, before any request is built or subscribed.
        if (requestCallBack == null){
            return;
        }

        CommApiWrapper
                .getInstance()
                .getLabelBookList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is passed on so the callback's owner can dispose of the
                        // subscription and drop a pending result.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Nothing is reported on completion; only success and onError reach the
                    // callback.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
