/*
 * Loads Entities.BookBean data from CommApiWrapper.getPracticeBookList using the caller's map as
 * request parameters. The call runs on the RxJava io scheduler, and its Disposable, unwrapped
 * result or error is passed to the RequestCallBack on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ListPracticeContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ListPracticeModel implements ListPracticeContact.Model {

    @Override
    public void getDataList(RequestCallBack<Entities.BookBean> requestCallBack, HashMap<String, String> map) {
        // When the callback is null the method returns without subscribing, so no request goes
        // out.
        if (requestCallBack == null) {
            return;
        }

        CommApiWrapper
                .getInstance()
                .getPracticeBookList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Giving the Disposable to the callback lets its owner cancel the request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> value) {
                        // The Optional2 is unwrapped with getIncludeNull before success receives
                        // it.
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is not reported; only success and onError are.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
