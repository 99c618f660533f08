/*
 * Fetches Entities.ActivityBean data from CommApiWrapper.getRegListForUser, sending the caller's
 * Map as parameters. The request runs on the RxJava io scheduler and the RequestCallBack is
 * notified on the Android main thread with the Disposable, the unwrapped result or the error.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.MyActivityContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyActivityModel implements MyActivityContact.Model {

    @Override
    public void getRegList(RequestCallBack<Entities.ActivityBean> requestCallBack, Map<String, String> map) {
        // No request is made when there is no callback to receive the result.
        if (requestCallBack == null) {
            return;
        }
        // The map is passed through as is; this model adds nothing to it.
        CommApiWrapper
                .getInstance()
                .getRegListForUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ActivityBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The forwarded Disposable lets the caller cancel the request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ActivityBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is ignored, so the callback sees only success or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
