/*
 * Offers two independent requests: loadNews fetches an Entities.NewsBean through getNewsList, and
 * getNewsCover fetches an Entities.BannerBean through getNewsCover, each with its own parameter
 * map and callback. Both run the call on an I/O thread and report on the Android main thread. They
 * share no state, so calling both starts two separate subscriptions whose results may arrive in
 * either order.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ExpressMoreContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ExpressMoreModel implements ExpressMoreContact.Model {
    @Override
    public void loadNews(final RequestCallBack<Entities.NewsBean> requestCallBack, Map<String, String> map) {
        // A null callback ends the call before the news request is made.
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance().getNewsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.NewsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request gives its own Disposable to its own callback, so one can be
                        // cancelled without touching the other.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.NewsBean> newsBeanHttps) {
                        requestCallBack.success(newsBeanHttps.getIncludeNull());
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
    public void getNewsCover(final RequestCallBack<Entities.BannerBean> requestCallBack, Map<String, String> map) {
        // Same guard as loadNews: without a callback the cover request is not sent.
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance().getNewsCover(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BannerBean> bannerBeanHttps) {
                        // The banner data is unwrapped from Optional2 with getIncludeNull before
                        // success.
                        requestCallBack.success(bannerBeanHttps.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Nothing happens on completion; results are reported only from onNext.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
