/*
 * Fetches the user's collection page and adds a collection entry through CommApiWrapper, running
 * each request on the RxJava IO scheduler and delivering results on the Android main thread. Each
 * call forwards the subscription, the unwrapped result and any error to the caller's
 * RequestCallBack, in that order. The caller can keep the Disposable and cancel the request.
 * Completion is not reported.
 */
package com.nordalor.dsedu.module.collect.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.contract.CollectListContract;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Title:我的收藏列表
 */

public class CollectListModel implements CollectListContract.Model {

    @Override
    public void loadData(final RequestCallBack<Entities.HistoryBean> requestCallBack, HashMap<String, String> params) {

        // With no callback there is nobody to receive the result, so the request is never started.
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .getUserCollectPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.HistoryBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Handed over before any value arrives, so the caller can dispose the
                        // request before it finishes.
                        requestCallBack.onSubscribe(d);

                    }

                    @Override
                    public void onNext(Optional2<Entities.HistoryBean> wrapper) {

                        // Passes on the payload from getIncludeNull rather than the Optional2
                        // wrapper, so success receives the HistoryBean itself.
                        requestCallBack.success(wrapper.getIncludeNull());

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

    @Override
    public void addCollection(final RequestCallBack<Object> requestCallBackResult, HashMap<String, String> params) {
        // Same guard as loadData: without a callback the add request is not sent.
        if (requestCallBackResult == null)
            return;
        CommApiWrapper.getInstance()
                .addCollection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        requestCallBackResult.onSubscribe(d);

                    }

                    @Override
                    public void onNext(Optional2<Object> wrapper) {
                        // The result type is Object, so callers learn only that the call succeeded
                        // and get no typed payload.
                        requestCallBackResult.success(wrapper.getIncludeNull());

                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBackResult.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
