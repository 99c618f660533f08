/*
 * Fetches Entities.AdvisoryTeacherBean data from CommApiWrapper.getPrivateList, sending the
 * caller's Map as the request parameters. The request runs on the RxJava io scheduler, and the
 * RequestCallBack receives the Disposable, the unwrapped result or the error on the Android main
 * thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.SearchAdvisoryContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SearchAdvisoryModel implements SearchAdvisoryContact.Model {
    @Override
    public void getSearch(RequestCallBack<Entities.AdvisoryTeacherBean> requestCallBack, Map<String, String> map) {
        // A null callback stops the method before any request is made.
        if (requestCallBack == null) {
            return;
        }
        // The map is forwarded unchanged, so any search terms must already be in it.
        CommApiWrapper
                .getInstance()
                .getPrivateList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AdvisoryTeacherBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed over so the search can be cancelled.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AdvisoryTeacherBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is ignored; the callback sees only success or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
