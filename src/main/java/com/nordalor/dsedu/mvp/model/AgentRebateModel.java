/*
 * Fetches two agent-rebate payloads from CommApiWrapper and delivers each to a RequestCallBack.
 * Both methods follow one pattern: they build or accept a query map, run the request on the RxJava
 * io scheduler, and switch back to the Android main thread. They then forward the subscription,
 * the unwrapped result or the error to the callback. The class keeps no state, so calls may come
 * in any order and each starts its own request.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentRebateContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 代理返利
 */
public class AgentRebateModel implements AgentRebateContact.Model {
    /**
     * Builds a one-entry query map itself, so uid 42 becomes {"uid": "42"}, and asks getCommunity
     * for that user's community record.
     */
    @Override
    public void getAgentMoney(RequestCallBack<CommunityItem> callBack, long uid) {
        // With no callback there is nobody to hand a result to, so no request is made at all.
        if (callBack == null) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("uid", String.valueOf(uid));
        CommApiWrapper.getInstance()
                .getCommunity(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<CommunityItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe(Observer) returns nothing, so this Disposable is the caller's
                        // only handle for cancelling the request.
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<CommunityItem> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Unlike getAgentMoney, the caller supplies the whole query map, which goes to getAgentRebate
     * unchanged.
     */
    @Override
    public void getAgentRebate(RequestCallBack<Entities.RebateBean> callBack, Map<String, String> options) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getAgentRebate(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.RebateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.RebateBean> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }


}
