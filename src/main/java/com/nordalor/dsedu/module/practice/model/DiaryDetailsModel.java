/*
 * Loads one page of comments below a practice diary and reports the outcome through a
 * RequestCallBack. The network call is made on an IO thread, and results and errors are observed
 * on the Android main thread.
 */
package com.nordalor.dsedu.module.practice.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.DiaryDetailsContract;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DiaryDetailsModel implements DiaryDetailsContract.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.PracticeBelowCommentBean> requestCallBack,HashMap<String, String> map) {
        // A null callback ends the call before any request is started.
        if(requestCallBack == null){
            return;
        }
        CommApiWrapper.getInstance().getPracticeCommetList( map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.PracticeBelowCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller receives the Disposable so it can cancel the pending request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeBelowCommentBean> optional) {
                        requestCallBack.success(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are forwarded unchanged with no retry here, so the caller decides
                        // how to recover.
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
