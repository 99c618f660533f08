/*
 * Model side of the phone-binding screen, with three requests: send an SMS code, check it, then
 * bind the number. Each request runs on the io scheduler, and its onSubscribe, onNext and onError
 * reach the callback on the main thread. Requests that return a plain Object go through the shared
 * subscribe helper. bindingForTel has its own observer because it unwraps an Optional2 of
 * UserItem. Every public method returns early, without sending anything, when the callback is
 * null.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.BindVerifyingContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SMS code, checks it and binds the phone number to the user.
 */
public class BindVerifyingModel implements BindVerifyingContact.Model {

    @Override
    public void smsForLogin(RequestCallBack<Object> requestCallBack, String phone) {
        if (requestCallBack == null) {
            return;
        }
        // The phone number goes into the request map under the key "tel". A null phone is put into
        // the map as it is.
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        subscribe(CommApiWrapper.getInstance().smsForLogin(params), requestCallBack);
    }

    @Override
    public void checkCode(RequestCallBack<Object> requestCallBack, String phone, String code) {
        if (requestCallBack == null) {
            return;
        }
        // Phone and code are passed as separate arguments rather than in a map.
        subscribe(CommApiWrapper.getInstance().checkCode(phone, code), requestCallBack);
    }

    @Override
    public void bindingForTel(final RequestCallBack<UserItem> requestCallBack, Map<String, String> map) {
        if (requestCallBack == null) {
            return;
        }
        // This one cannot use subscribe(), because that helper only takes an Observable of Object.
        CommApiWrapper.getInstance().bindingForTel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> optional) {
                        // getIncludeNull lets the callback receive null when the response carries
                        // no user.
                        requestCallBack.success(optional.getIncludeNull());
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

    /**
     * Shared wiring for the Object-typed requests: the call runs on the io thread, callbacks run
     * on the main thread, and onComplete is ignored. The callback must not be null; both callers
     * check it before getting here.
     */
    private void subscribe(Observable<Object> observable, final RequestCallBack<Object> requestCallBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        requestCallBack.success(o);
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
