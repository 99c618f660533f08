/*
 * Loads a sorted book list through CommApiWrapper.getSortBookList with the caller's HashMap and
 * relays the BookBean result to a RequestCallBack on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ConsultationTeacherContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultationTeacherModel implements ConsultationTeacherContact.Model {
    /**
     * The parameter is a HashMap rather than a Map, so callers must pass that concrete type; its
     * entries go to the request unchanged.
     */
    @Override
    public void loadData(RequestCallBack<Entities.BookBean> requestCallBack,HashMap<String,String> options) {
        // No callback means no request is sent.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getSortBookList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes to the caller, which is the only way to cancel
                        // because subscribe returns nothing here.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> optional2) {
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
