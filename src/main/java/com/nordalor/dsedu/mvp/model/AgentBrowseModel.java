/*
 * Loads one entry by id through the shared API wrapper, running the call on the io scheduler and
 * reporting on the main thread. The RequestCallBack receives the Disposable first, then either the
 * unwrapped payload or the error. Completion is not forwarded.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.HelpItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentBrowseContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AgentBrowseModel implements  AgentBrowseContact.Model {
    /**
     * A null callback skips the request entirely; otherwise the id is sent to getManualInfo
     * unchanged.
     */
    @Override
    public void loadingData(final RequestCallBack<HelpItem> requestCallBack, long id) {
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getManualInfo(id)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<HelpItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<HelpItem> dataOptional) {
                        // getIncludeNull unwraps the Optional2, and the value goes to success as
                        // is, without a check here.
                        requestCallBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
