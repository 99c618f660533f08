/*
 * Fetches the consulting case list by passing the caller's HashMap to
 * CommApiWrapper.getConsultCaseList, running the request on the io scheduler and delivering the
 * result to a RequestCallBack on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ConsultingCaseListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultingCaseListModel implements ConsultingCaseListContact.Model {

    @Override
    public void getConsultCaseList(RequestCallBack<Entities.ConsultingCaseBean> requestCallBack, HashMap<String, String> options) {
        // Returning here before subscribing keeps a null callback from starting a request whose
        // result would have nowhere to go.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getConsultCaseList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ConsultingCaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ConsultingCaseBean> optional2) {
                        // The ConsultingCaseBean is unwrapped from Optional2, since RxJava 2 items
                        // cannot be null.
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is not reported; the callback sees only success or onError.
                    @Override
                    public void onComplete() {}
                });
    }
}
