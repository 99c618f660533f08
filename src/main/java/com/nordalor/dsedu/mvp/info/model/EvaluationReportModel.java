/*
 * Backs the evaluation report with two independent requests. loadData calls getRecommend and
 * yields an Entities.BookBean, and getQResult yields a TestResultsItem; both run on an IO thread
 * and deliver on the main thread. Each method returns without a request when the callback is null.
 * Each hands the Disposable to the callback, unwraps the Optional2 with getIncludeNull and
 * forwards errors, and neither does anything on completion. Neither call depends on the other, so
 * they can be made in any order.
 */
package com.nordalor.dsedu.mvp.info.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TestResultsItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.EvaluationReportContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EvaluationReportModel implements EvaluationReportContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.BookBean> requestCallBack, HashMap<String, String> params) {
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .getRecommend(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> bookBeanOptional) {
                        // getIncludeNull passes the wrapped value through even when it is null, so
                        // the success handler has to accept a null book.
                        requestCallBack.success(bookBeanOptional.getIncludeNull());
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

    @Override
    public void getQResult(final RequestCallBack<TestResultsItem> requestCallBack, HashMap<String, String> params) {
        // As in loadData, a null callback means the request is skipped entirely.
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .getQResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<TestResultsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<TestResultsItem> resultTableItemOptional) {
                        // The test result may also arrive as null through getIncludeNull.
                        requestCallBack.success(resultTableItemOptional.getIncludeNull());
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
