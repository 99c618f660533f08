/*
 * Fetches the practice-confusion list for PracticeDiaryContact presenters and reports it through a
 * RequestCallBack. The request runs on an io thread, and its callbacks are delivered on the
 * Android main thread.
 */
package com.nordalor.dsedu.module.personal.model;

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

/**
 * @描述: 练习困惑
 */
public class PracticeConfusedModel implements PracticeDiaryContact.Model {
    @Override
    public void getDataList(final RequestCallBack<Entities.PracticeCommentBean> callBack, HashMap<String, String> params) {
        // With no callback there is nowhere to deliver results, so no request is made.
        if (callBack == null) return;
        CommApiWrapper.getInstance().getPracticeConfusedList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Handing the disposable to the caller lets it cancel the request along
                        // with its own subscriptions.
                        callBack.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeCommentBean> practiceCommentBeanOptional2) {
                        // The Optional2 wrapper is unwrapped with getIncludeNull() before success
                        // is called. onComplete forwards nothing, so success and onError are the
                        // only signals the caller gets.
                        callBack.success(practiceCommentBeanOptional2.getIncludeNull());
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
