/*
 * Wraps two independent calls of CommApiWrapper: getAgentInfo fetches an AgentInfoItem, and
 * giveCard sends a give-card request that returns a GiveOthersItem. Each takes the caller's
 * parameter map, runs on an I/O thread, unwraps the Optional2 response with getIncludeNull and
 * calls its own RequestCallBack on the main thread. The two share no state and may be called in
 * any order.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.GiveOthersContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GiveOthersModel implements GiveOthersContact.Model {
    @Override
    public void getAgentInfo(final RequestCallBack<AgentInfoItem> requestCallBack, Map<String, String> map) {
        // A null callback makes the method return without sending the request.
        if (requestCallBack == null) return;

        CommApiWrapper.getInstance().getAgentInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AgentInfoItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes to the caller, who can end the request early and
                        // stop later callbacks.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<AgentInfoItem> item) {
                        requestCallBack.success(item.getIncludeNull());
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
    public void giveCard(final RequestCallBack<GiveOthersItem> requestCallBack, Map<String, String> map) {
        // Same rule for giveCard: no callback, no request.
        if (requestCallBack == null) return;

        CommApiWrapper.getInstance().giveCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<GiveOthersItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<GiveOthersItem> item) {
                        // The caller gets the GiveOthersItem unwrapped; success is only called
                        // here.
                        requestCallBack.success(item.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is ignored, so an empty response stream ends without any
                    // callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
