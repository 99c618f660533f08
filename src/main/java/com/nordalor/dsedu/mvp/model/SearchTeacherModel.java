/*
 * Searches for Entities.BookBean data through CommApiWrapper.getSearchByKey, with the caller's map
 * as request parameters. The request runs on the RxJava io scheduler, and on the Android main
 * thread the RequestCallBack gets the Disposable, then the value unwrapped with getIncludeNull or
 * the error.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.SearchTeacherContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SearchTeacherModel implements SearchTeacherContact.Model {
    @Override
    public void loadData(RequestCallBack<Entities.BookBean> requestCallBack, HashMap<String, String> map) {
        // Without a callback the search is never sent.
        if (requestCallBack == null) {
            return;
        }
        // The map passes through as is; this model adds no keys.
        CommApiWrapper
                .getInstance()
                .getSearchByKey(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarding the Disposable lets the owner cancel a pending search.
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

                    // No completion signal reaches the callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
