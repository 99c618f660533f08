/*
 * Fetches Entities.BuyBookBean data from CommApiWrapper.getPracticeMyBookList for the userId the
 * caller supplies. The request runs on the RxJava io scheduler, and the RequestCallBack gets the
 * Disposable, the result unwrapped with getIncludeNull, or the error on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeHistoryContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PracticeHistoryModel implements PracticeHistoryContact.Model {

    @Override
    public void getPracticeMyBookList(RequestCallBack<Entities.BuyBookBean> requestCallBack, long userId) {
        // Returns before any request when there is no callback.
        if (requestCallBack == null){
            return;
        }

        // The userId is passed as given, so the caller decides whose list is fetched.
        CommApiWrapper
                .getInstance()
                .getPracticeMyBookList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BuyBookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable lets the callback's owner cancel the request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BuyBookBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is ignored; only success and onError reach the callback.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
