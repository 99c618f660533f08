/*
 * Submits a service application with the given request map through the shared CommApiWrapper and
 * passes the outcome to a RequestCallBack. The request runs on the RxJava io scheduler and is
 * observed on the Android main thread, so every callback method runs on the UI thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ServiceStationContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ServiceStationModel implements ServiceStationContact.Model {
    @Override
    public void addServiceApply(final RequestCallBack<Object> callBack, Map<String,String> requestMap) {
        // With no callback there is nobody to report to, so no request is sent at all.
        if(callBack == null){
            return;
        }
        CommApiWrapper.getInstance().addServiceApply(requestMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Object> objectOptional2) {
                // The payload is unwrapped from Optional2 before it reaches the callback;
                // completion carries no data, so onComplete is left empty.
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
