/*
 * Requests a list of Entities.BookBean through CommApiWrapper.getSortBookList, sending the
 * caller's map as the request parameters, and reports the outcome to a RequestCallBack. The
 * request is subscribed on the RxJava io scheduler and observed on the Android main thread, so the
 * callback's onSubscribe, success and onError all run on the main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LableListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LableListModel implements LableListContact.Model {

    @Override
    public void getDataList(RequestCallBack<Entities.BookBean> requestCallBack, HashMap<String, String> map) {
        // With no callback there is nobody to report to, so no request is started at all.
        if (requestCallBack == null) {
            return;
        }

        CommApiWrapper
                .getInstance()
                .getSortBookList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing over the Disposable lets the callback's owner cancel the request
                        // before a result arrives.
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

                    // Completion is not forwarded, so the callback hears only success or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
