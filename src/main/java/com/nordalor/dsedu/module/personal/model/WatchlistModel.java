/*
 * Loads one page of the user list through getFansList and reports it through a RequestCallBack.
 * The request runs on an io thread, and its callbacks arrive on the Android main thread.
 */
package com.nordalor.dsedu.module.personal.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.WatchlistContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @描述:关注列表
 */
public class WatchlistModel implements WatchlistContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.AttentionBean> requestCallBack, HashMap<String, String> params) {
        // A null callback means no request is started at all.
        if (requestCallBack == null) return;
        // The model makes no distinction of its own between list types; the request is shaped only
        // by the params map it is given.
        CommApiWrapper.getInstance().getFansList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AttentionBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable goes to the caller so the request can be cancelled
                        // together with the caller's subscriptions.
                        requestCallBack.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AttentionBean> practiceCommentBeanOptional2) {
                        // success gets the value unwrapped with getIncludeNull(). onComplete
                        // forwards nothing, so only success and onError reach the caller.
                        requestCallBack.success(practiceCommentBeanOptional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
