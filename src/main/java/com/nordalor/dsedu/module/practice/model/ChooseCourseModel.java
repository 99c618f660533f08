/*
 * Fetches one page of the one-key practice list of audio items and hands the result to a
 * caller-supplied callback. The request runs on an IO thread, and every callback event is
 * delivered on the Android main thread, so the caller can touch views directly.
 */
package com.nordalor.dsedu.module.practice.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ChooseCourseContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 选择课程
 */

public class ChooseCourseModel implements ChooseCourseContact.Model {


    @Override
    public void loadData(final RequestCallBack<Entities.AudioBean> requestCallBack,HashMap<String, String> map) {
        // With no callback there is nowhere to deliver a result, so no request is made at all.
        if(requestCallBack == null){
            return;
        }
        CommApiWrapper.getInstance().getOneKeyPracticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable out lets the caller cancel the pending request,
                        // for example when its screen goes away.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> optional) {
                        requestCallBack.success(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Nothing happens on completion, because the result was already delivered in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
