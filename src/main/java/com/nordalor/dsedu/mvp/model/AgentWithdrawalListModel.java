/*
 * Loads the agent withdrawal list through CommApiWrapper.getReflectList2 with a caller-built query
 * map and reports back through a RequestCallBack on the Android main thread; the class holds no
 * state.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentWithdrawalListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 代理提现列表数据处理
 */
public class AgentWithdrawalListModel implements AgentWithdrawalListContact.Model {

    @Override
    public void getWithdrawalList(RequestCallBack<Entities.WithdrawBean> requestCallBack, Map<String, String> options) {
        // A null callback ends the call before any request is built or sent.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getReflectList2(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.WithdrawBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.WithdrawBean> optional2) {
                        // RxJava 2 does not allow null items in a stream, so the body arrives
                        // wrapped in Optional2 and is unwrapped here before it reaches the
                        // callback.
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is not forwarded; the callback learns of a result only from
                    // success or onError.
                    @Override
                    public void onComplete() {}
                });
    }
}
