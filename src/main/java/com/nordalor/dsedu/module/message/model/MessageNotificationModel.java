/*
 * Wraps three CommApiWrapper requests (message list, clear and read) as RxJava subscriptions that
 * run on the IO scheduler and report back on the Android main thread. Each method follows the same
 * path. A null callback stops it before any request is made. The Disposable is handed to the
 * callback through onSubscribe so the caller can cancel. Each emitted Optional2 is unwrapped with
 * getIncludeNull and passed to success, and errors go to onError. Completion is not forwarded, so
 * callers learn of the end only through success or onError.
 */
package com.nordalor.dsedu.module.message.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.contract.MessageNotifcationContract;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MessageNotificationModel implements MessageNotifcationContract.Model {
    @Override
    public void loadData(RequestCallBack<Entities.MessageNotBean> callBack,HashMap<String,String> query) {
        // Returning here means no request is sent and nothing is subscribed, so a null callback
        // produces neither a result nor an error.
        if (callBack == null)return;
        // subscribeOn moves the network call onto the IO scheduler, and observeOn delivers every
        // observer callback on the main thread, so the callback may update views directly.
        CommApiWrapper.getInstance().getMessageList(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Entities.MessageNotBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Entities.MessageNotBean> messageNotBeanOptional) {
                // The Optional2 wrapper is unwrapped with getIncludeNull before it reaches the
                // callback, so success receives the bean rather than the wrapper.
                callBack.success(messageNotBeanOptional.getIncludeNull());
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void clearList(RequestCallBack<Object> callBack, HashMap<String, String> query) {
        if (callBack == null)return;
        // Same threading and callback routing as loadData, but the response body is untyped and is
        // passed on as a plain Object.
        CommApiWrapper.getInstance().clearList(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Object> messageNotBeanOptional) {
                callBack.success(messageNotBeanOptional.getIncludeNull());
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void readKey(RequestCallBack<Object> callBack, HashMap<String, String> query) {
        if (callBack == null)return;
        // Uses the read endpoint with the same threading, and hands its Object result to the
        // callback as it is.
        CommApiWrapper.getInstance().readList(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Object> objectOptional2) {
                callBack.success(objectOptional2.getIncludeNull());
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
