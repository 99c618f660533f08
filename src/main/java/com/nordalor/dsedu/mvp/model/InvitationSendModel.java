/*
 * Implements the contract's getInvitePayList by calling CommApiWrapper.getSendCardList with the
 * caller's map and returning an Entities.GiveVipBean. The request runs on an I/O thread, and its
 * result reaches the RequestCallBack on the main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.InvitationSendContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class InvitationSendModel implements InvitationSendContact.Model {


    @Override
    public void getInvitePayList(final RequestCallBack<Entities.GiveVipBean> requestCallBack, Map<String, String> map) {
        // The method does nothing when the callback is null.
        if (requestCallBack == null) return;

        CommApiWrapper.getInstance().getSendCardList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.GiveVipBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller receives the Disposable before any result and may dispose it
                        // to cancel.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.GiveVipBean> item) {
                        // The GiveVipBean comes out of Optional2 via getIncludeNull; success is
                        // reported only here.
                        requestCallBack.success(item.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass through unchanged.
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
