/*
 * Fetches the address list for the given params through CommApiWrapper.getAddress on an IO thread
 * and reports the result on the main thread through the given RequestCallBack. The Disposable is
 * passed to the callback in onSubscribe, so the callback's owner can cancel the request. Each
 * emitted Optional2 is unwrapped with getIncludeNull, so success may receive null. Errors go to
 * onError, and onComplete does nothing.
 */
package com.nordalor.dsedu.mvp.info.model;

import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AddressInfoContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class AddressInfoModel implements AddressInfoContact.Model {

    @Override
    public void loadData(final RequestCallBack<List<MyAddressItem>> requestCallBack, HashMap<String, String> params) {
        // With no callback there is nothing to report to, so no request is made.
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .getAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<MyAddressItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<List<MyAddressItem>> myAddressItemOptional) {
                        requestCallBack.success(myAddressItemOptional.getIncludeNull());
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
