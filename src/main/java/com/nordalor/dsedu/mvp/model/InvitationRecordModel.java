/*
 * Loads one of two user lists into an Entities.BindUserBean: type 1 selects
 * CommApiWrapper.getBindUserList, and any other type selects getPayUserList, both with the same
 * parameter map. The chosen request runs on an I/O thread and reports to the callback on the main
 * thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.InvitationRecordContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class InvitationRecordModel implements InvitationRecordContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.BindUserBean> callBack, HashMap<String, String> map, int type) {
        if (callBack == null)
            return;

        Observable<Optional2<Entities.BindUserBean>> observable;
        // Only the exact value 1 picks the bind list; 0, 2 or any other number falls through to
        // the pay list.
        if (type == 1) {
            observable = CommApiWrapper.getInstance().getBindUserList(map);
        } else {
            observable = CommApiWrapper.getInstance().getPayUserList(map);
        }
        // If the wrapper returns no Observable, the method returns without calling the callback,
        // so the caller hears nothing.
        if (observable == null)
            return;

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BindUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BindUserBean> value) {
                        // Both lists share the BindUserBean type, so one observer serves either
                        // request.
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
