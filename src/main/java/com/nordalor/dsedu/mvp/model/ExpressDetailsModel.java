/*
 * Fetches a single NewsDetailsItem via CommApiWrapper.getNewDetail, with the caller's map as
 * request parameters. The call runs on an I/O thread, and the outcome is forwarded to the
 * RequestCallBack on the main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.NewsDetailsItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ExpressDetailsContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ExpressDetailsModel implements ExpressDetailsContact.Model {
    @Override
    public void loadNews(final RequestCallBack<NewsDetailsItem> requestCallBack, Map<String, String> map) {
        // Returns silently if no callback is given; no request is made.
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance().getNewDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<NewsDetailsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<NewsDetailsItem> item) {
                        // Each emitted Optional2 is unwrapped with getIncludeNull; this is the
                        // only place success is called.
                        requestCallBack.success(item.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request reaches the callback here, on the main
                        // thread.
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
