/*
 * Loads the user's short audio list by sending the caller's options to
 * CommApiWrapper.getCategoryAudioForYou2 and relaying the AudioBean result to a RequestCallBack on
 * the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AudioClassContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * @描述: 有声小课
 */
public class AudioClassModel implements AudioClassContact.Model {

    /**
     * The options map is passed through untouched; any keys the endpoint needs must already be in
     * it.
     */
    @Override
    public void getMyShortAudio(RequestCallBack<Entities.AudioBean> requestCallBack, Map<String, String> options) {
        // Without a callback the method returns before subscribing, so no request is sent.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getCategoryAudioForYou2(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> optional2) {
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is dropped; success from onNext is the only positive signal the
                    // callback receives.
                    @Override
                    public void onComplete() {}
                });
    }

}
