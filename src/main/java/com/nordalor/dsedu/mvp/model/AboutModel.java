/*
 * Requests version information through the shared API wrapper on the io scheduler and hands the
 * outcome to a RequestCallBack on the main thread. Subscription, value and error are forwarded,
 * but completion is not, so a caller learns the call ended only through success or onError.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AboutContract;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutModel implements  AboutContract.Model {
    /**
     * Returns without starting a request when no callback is given; the version number is sent
     * unchanged.
     */
    @Override
    public void getVersion(RequestCallBack<VersionItem> callBack, int version) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getVersion(version)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<VersionItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        // Handing over the Disposable lets the caller dispose of the request
                        // before it finishes.
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<VersionItem> dataOptional) {
                        // getIncludeNull unwraps the Optional2, and the value goes to success with
                        // no further check here.
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
