/*
 * Fetches one page of articles through CommApiWrapper.getEssayPage and reports the result to a
 * RequestCallBack. The call is subscribed on the io scheduler and observed on the Android main
 * thread. It implements the contract model that ExcellentArticleListPresenter uses. That presenter
 * supplies the page, type and rows map and decides how each result reaches the view.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.contract.ExcellentArticleListContract;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * description： 优选文章列表
 */
public class ExcellentArticleListModel implements ExcellentArticleListContract.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.ArticleBean> requestCallBack, HashMap<String, String> data) {
        // Returns without subscribing when there is no callback, so no request is made.
        if(requestCallBack==null) return;

        CommApiWrapper.getInstance().getEssayPage(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.ArticleBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The presenter adds this Disposable to its composite, which ties the
                        // request's lifetime to that composite.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.ArticleBean> optional) {
                        requestCallBack.success(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        requestCallBack.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
