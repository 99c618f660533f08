/*
 * Loads one page of books for a list screen through CommApiWrapper's quality book list call and
 * passes the outcome to a RequestCallBack. The request is subscribed on the io scheduler and
 * observed on the Android main thread, so the callback methods run on the main thread. The caller
 * builds the query map, and this model only forwards it.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LableListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BoutiqueListModel implements LableListContact.Model {
    @Override
    public void getDataList(final RequestCallBack<Entities.BookBean> callBack, HashMap<String, String> map) {
        // With no callback there is nothing to deliver to, so no request is started.
        if (callBack == null) return;

        CommApiWrapper.getInstance().getQualityBookList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable on lets the caller cancel the request later.
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BookBean> optional) {
                        callBack.success(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
