/*
 * Loads evaluation topics from one of two endpoints, chosen by the userId argument. Both paths
 * subscribe on an IO thread, deliver on the main thread and share one observer from getObserver.
 * That observer passes the Disposable, the value unwrapped with getIncludeNull (possibly null) and
 * any error straight to the RequestCallBack.
 */
package com.nordalor.dsedu.mvp.info.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.EvaluationTopicsContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EvaluationTopicsModel implements EvaluationTopicsContact.Model {
    @Override
    public void loadData(RequestCallBack<Entities.EvaluationTopicsBean> requestCallBack, int userId, HashMap<String, String> params) {
        if (requestCallBack == null)
            return;
        // userId works here as a selector: 0 calls getTopicList and 1 calls getTopicUserList. Any
        // other value makes no request, and the callback is never called.
        if (userId == 0) {
            CommApiWrapper.getInstance()
                    .getTopicList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver(requestCallBack));
        } else if (userId == 1) {
            CommApiWrapper.getInstance()
                    .getTopicUserList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver(requestCallBack));
        }
    }

    /**
     * A new observer is built for each call and bound to the given callback. onComplete is left
     * empty because the result is already delivered in onNext.
     */
    private Observer<Optional2<Entities.EvaluationTopicsBean>> getObserver(final RequestCallBack<Entities.EvaluationTopicsBean> requestCallBack) {
        return new Observer<Optional2<Entities.EvaluationTopicsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                requestCallBack.onSubscribe(d);
            }

            @Override
            public void onNext(Optional2<Entities.EvaluationTopicsBean> evaluationTopicsBeanOptional) {
                requestCallBack.success(evaluationTopicsBeanOptional.getIncludeNull());
            }

            @Override
            public void onError(Throwable e) {
                requestCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        };
    }
}
