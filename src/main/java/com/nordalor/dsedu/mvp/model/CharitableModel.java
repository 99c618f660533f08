/*
 * Requests the activity registration list via CommApiWrapper.getRegList and hands the ActivityBean
 * result to a RequestCallBack, switching from the io scheduler to the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.CharitableContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * @描述: 公益活动
 */
public class CharitableModel implements CharitableContact.Model {
    /**
     * Query keys come entirely from the caller; this method adds none.
     */
    @Override
    public void getRegList(RequestCallBack<Entities.ActivityBean> requestCallBack,Map<String, String> options) {
        // A null callback skips the request entirely.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getRegList(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ActivityBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller receives the Disposable here and can dispose it to stop the
                        // request, for example when its screen closes.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ActivityBean> optional2) {
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are forwarded as they are; no retry or mapping happens in this
                        // layer.
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
