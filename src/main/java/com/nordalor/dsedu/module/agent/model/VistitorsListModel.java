/*
 * Loads the visitor list for the MVP contract, picking one of two CommApiWrapper endpoints by
 * type. The request runs on the io scheduler, and its results are delivered on the Android main
 * thread. The Disposable, the unwrapped result and any error are each forwarded to the given
 * RequestCallBack.
 */
package com.nordalor.dsedu.module.agent.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.contract.VistitorsListContract;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VistitorsListModel implements VistitorsListContract.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.VistitorsBean> requestCallBack, HashMap<String, String> map, int type) {
        //请求用户列表
        if (requestCallBack == null) {
            // With no callback there is nowhere to deliver results, so no request is made.
            return;
        }
        Observable<Optional2<Entities.VistitorsBean>> listObservable;
        // Only type 1 selects the V2 endpoint; any other value, 0 included, uses getVisitorsList.
        if (type == 1) {
            listObservable = CommApiWrapper.getInstance().getVisitorsListV2(map);
        } else {
            listObservable = CommApiWrapper.getInstance().getVisitorsList(map);
        }
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.VistitorsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the Disposable to the caller lets it cancel the request.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.VistitorsBean> optional) {
                        // The value unwrapped by getIncludeNull goes to success as it is.
                        requestCallBack.success(optional.getIncludeNull());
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
}
