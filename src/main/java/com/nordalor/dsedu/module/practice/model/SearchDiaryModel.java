/*
 * Runs a keyword search through the search-fans endpoint and returns the matching page to a
 * RequestCallBack. The request runs on an IO thread, and the callback is invoked on the Android
 * main thread.
 */
package com.nordalor.dsedu.module.practice.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.SearchDiaryContract;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SearchDiaryModel implements SearchDiaryContract.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.AttentionBean> requestCallBack, HashMap<String, String> params) {

        // A null callback means there is nothing to notify, so no request is sent.
        if (requestCallBack == null) {
            return;
        }
        // The params map, built by the caller, is passed through untouched, and no keys are added
        // here.
        CommApiWrapper.getInstance().getSearchFansList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AttentionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing over the Disposable lets the caller cancel the search if the
                        // screen closes.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AttentionBean> optional) {
                        requestCallBack.success(optional.getIncludeNull());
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
