/*
 * Requests a list of ExchangCardItem from CommApiWrapper.getCodeList with the given parameter map.
 * It subscribes on the I/O scheduler and observes on the main thread, so the RequestCallBack is
 * called where UI work is allowed.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.ExchangCardItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ExchangeCardContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ExchangCardModel implements ExchangeCardContact.Model {
    @Override
    public void getCodeList(final RequestCallBack<List<ExchangCardItem>> requestCallBack, Map<String, String> map) {
        // Without a callback the method returns before any request is built or sent.
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance().getCodeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<ExchangCardItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller gets the Disposable first, before any result, and can use it
                        // to cancel the request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<List<ExchangCardItem>> exchangCardItemListHttps) {
                        // The list is taken out of Optional2 with getIncludeNull and passed to
                        // success as it is.
                        requestCallBack.success(exchangCardItemListHttps.getIncludeNull());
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
