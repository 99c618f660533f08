/*
 * Fetches a voice list with the given parameters through the shared CommApiWrapper and forwards
 * the unwrapped result or the error to a RequestCallBack. The request runs on the io scheduler and
 * is observed on the Android main thread, so every callback is delivered on the UI thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.UserEvaluationContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserEvaluationModel implements UserEvaluationContact.Model {
    @Override
    public void getVoiceList(final RequestCallBack<Entities.AdvisoryVoiceBean> requestCallBack, HashMap<String, String> map) {
        // A null callback ends the call before any request is built or subscribed.
        if(requestCallBack == null){
            return;
        }
        CommApiWrapper.getInstance().getVoiceList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Entities.AdvisoryVoiceBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                requestCallBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Entities.AdvisoryVoiceBean> advisoryVoiceBeanOptional2) {
                // The value is unwrapped with getIncludeNull and passed on unchanged; the callback
                // has no completion hook, so onComplete does nothing.
                Entities.AdvisoryVoiceBean bean = advisoryVoiceBeanOptional2.getIncludeNull();
                requestCallBack.success(bean);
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
