/*
 * Loads the consulting order list via CommApiWrapper.getOrderList with the caller's HashMap and
 * reports the ConsultingOrderBean result or error to a RequestCallBack, switching back to the
 * Android main thread for delivery.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ConsultingOrderContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultingOrderModel implements ConsultingOrderContact.Model {
    /**
     * Holds no state, so each call issues an independent request with its own subscription.
     */
    @Override
    public void getOrderList(RequestCallBack<Entities.ConsultingOrderBean> requestCallBack, HashMap<String, String> options) {
        // A null callback returns before any request is made.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getOrderList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ConsultingOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller keeps this Disposable to cancel the request, since subscribe
                        // returns nothing here.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ConsultingOrderBean> optional2) {
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the callback unchanged; nothing is retried in this layer.
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
