/*
 * Requests Entities.PracticeCommentBean data from CommApiWrapper.getUserChapterPracticeList with
 * the caller's map as parameters. The work runs on the RxJava io scheduler, and the
 * RequestCallBack receives the Disposable, the unwrapped result or the error on the Android main
 * thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeDiaryContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PracticeDiaryModel implements PracticeDiaryContact.Model {
    @Override
    public void getDataList(RequestCallBack<Entities.PracticeCommentBean> requestCallBack, HashMap<String, String> map) {
        // Without a callback the request is skipped entirely.
        if (requestCallBack == null) {
            return;
        }

        // The map is forwarded unchanged; any user or chapter ids must already be in it.
        CommApiWrapper
                .getInstance()
                .getUserChapterPracticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed over so the request can be cancelled by the
                        // callback's owner.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeCommentBean> value) {
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is dropped; only success and onError are forwarded.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
