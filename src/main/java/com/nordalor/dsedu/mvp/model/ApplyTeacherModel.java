/*
 * Submits a teacher application by passing the caller's query map to CommApiWrapper.applyTeacher
 * and relaying the outcome to a RequestCallBack on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ApplyTeacherContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ApplyTeacherModel implements ApplyTeacherContact.Model {
    /**
     * The request runs on the io scheduler; the callback's onSubscribe, success and onError all
     * run on the main thread because of observeOn.
     */
    @Override
    public void addServiceApply(RequestCallBack<Object> callBack, Map<String, String> options) {
        // A null callback means no request is sent.
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .applyTeacher(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable on lets the caller cancel the application
                        // request, since subscribe here returns nothing.
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
