/*
 * Model side of the address screen. Each method starts one request through the shared
 * CommApiWrapper, runs it on the io scheduler and hands onSubscribe, onNext and onError to the
 * given callback on the main thread. onComplete is left empty, so the callback hears only those
 * three events. queryAddress unwraps the Optional2 wrapper, so its callback can receive null,
 * while editAddress passes the raw response object through unchanged.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AddressContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads and edits the user's postal address.
 */
public class AddressModel implements AddressContact.Model {

    @Override
    public void editAddress(final RequestCallBack<Object> requestCallBack, Map<String, String> map) {
        // With no callback nobody could receive the result, so the request is not sent at all.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance().editAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing over the Disposable lets the callback's owner cancel the request
                        // while it is still in flight.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is passed on as it arrives; nothing here checks its
                        // content.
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

    @Override
    public void queryAddress(final RequestCallBack<AddressItem> requestCallBack, long l) {
        // The same early return as in editAddress: no callback means no request.
        if (requestCallBack == null) {
            return;
        }
        // The address is looked up by the long id passed in as l.
        CommApiWrapper.getInstance().queryAddress(l)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AddressItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<AddressItem> optional) {
                        // An empty answer reaches the presenter as null.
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
}
