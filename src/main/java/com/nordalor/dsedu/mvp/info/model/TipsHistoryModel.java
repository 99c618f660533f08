/*
 * Fetches the tips history as an Entities.TipsBean through CommApiWrapper.getShareTips on an IO
 * thread and reports on the main thread. The callback receives the Disposable, then either the
 * value unwrapped with getIncludeNull (possibly null) or the error; completion does nothing.
 */
package com.nordalor.dsedu.mvp.info.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.TipsHistoryContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TipsHistoryModel implements TipsHistoryContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.TipsBean> callBack, HashMap<String, String> params) {
        // A null callback skips the request entirely.
        if (callBack == null)
            return;
        CommApiWrapper.getInstance()
                .getShareTips(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.TipsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.TipsBean> tipsBeanOptional) {
                        callBack.success(tipsBeanOptional.getIncludeNull());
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
