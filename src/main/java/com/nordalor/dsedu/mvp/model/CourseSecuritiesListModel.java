/*
 * Loads an Entities.ExchangCardBean from CommApiWrapper.getCardList using the caller's query map.
 * The request runs on an I/O thread, and its result or error is delivered to the RequestCallBack
 * on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.CourseSecuritiesListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CourseSecuritiesListModel implements CourseSecuritiesListContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.ExchangCardBean> requestCallBack, HashMap<String, String> map) {
        // A null callback means the request is never started.
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance()
                .getCardList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ExchangCardBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the Disposable over lets the caller dispose it and stop any
                        // later success or error call.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ExchangCardBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Does nothing: success comes only from onNext, so a stream that completes
                    // with no item never reaches the callback at all.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
